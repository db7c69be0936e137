#!/usr/bin/env bash
# Starts Solr 4.10.4 with the locality index (solr/home) in the background on port 8983 and waits
# until it answers. Solr's war, Jetty's runner and the logging jars are fetched into target/solr
# the first time; the index, log and pid file are kept there too.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=$PWD/target/solr
url=http://localhost:8983/solr/collection1/select
if curl -sf "$url" >/dev/null; then echo "Solr already answers at $url"; exit 0; fi
mkdir -p "$dir"
jars=()
for a in org.apache.solr:solr:4.10.4:war org.eclipse.jetty:jetty-runner:9.4.57.v20241219 org.slf4j:slf4j-api:1.7.36 \
		org.slf4j:slf4j-reload4j:1.7.36 ch.qos.reload4j:reload4j:1.2.25 org.slf4j:jcl-over-slf4j:1.7.36; do
	name=$(cut -d: -f2 <<<"$a")
	file=$dir/$name.$([[ $a == *:war ]] && echo war || echo jar)
	[ -f "$file" ] || mvn -B -q dependency:copy -Dartifact="$a" -DoutputDirectory="$dir" -Dmdep.stripVersion=true
	[[ $name == slf4j* || $name == *4j ]] && jars+=(--jar "$file")
done
nohup java -Dsolr.solr.home=solr/home -Dsolr.data.dir="$dir/data" -jar "$dir/jetty-runner.jar" --port 8983 \
	"${jars[@]}" --path /solr "$dir/solr.war" >"$dir/solr.log" 2>&1 &
echo $! >"$dir/solr.pid"
for i in $(seq 90); do
	if curl -sf "$url" >/dev/null; then echo "Solr answers at $url"; exit 0; fi
	sleep 1
done
echo "Solr did not start, see $dir/solr.log" >&2
exit 1
