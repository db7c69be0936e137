#!/usr/bin/env bash
# Loads the schemas with their example rows: floradaten (and sammlungen_cms) into MariaDB,
# indicia and osm into PostgreSQL with PostGIS. Each run starts the databases afresh.
set -euo pipefail
cd "$(dirname "$0")"
mysql -u root < floradaten.sql
for db in indicia osm; do
	psql -h 127.0.0.1 -U postgres -q -v ON_ERROR_STOP=1 -c "DROP DATABASE IF EXISTS $db WITH (FORCE)" -c "CREATE DATABASE $db"
	psql -h 127.0.0.1 -U postgres -q -v ON_ERROR_STOP=1 -d "$db" -f "$db.sql"
done
