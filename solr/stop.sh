#!/usr/bin/env bash
# Stops the Solr that solr/start.sh started.
pid=$(dirname "$0")/../target/solr/solr.pid
if [ -f "$pid" ]; then
	kill "$(cat "$pid")"
	rm "$pid"
fi
