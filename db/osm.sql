-- OSM database: subset of the Osmosis pgsnapshot schema with example rows around Rostock.
CREATE EXTENSION postgis;
CREATE EXTENSION hstore;

CREATE TABLE nodes (id bigint NOT NULL, version int NOT NULL, tags hstore, geom geometry(Point, 4326), PRIMARY KEY (id, version));
CREATE TABLE ways (id bigint NOT NULL, version int NOT NULL, tags hstore, linestring geometry(LineString, 4326), PRIMARY KEY (id, version));
CREATE TABLE relations (id bigint NOT NULL, version int NOT NULL, tags hstore, PRIMARY KEY (id, version));
CREATE TABLE relation_members (relation_id bigint NOT NULL, member_id bigint NOT NULL, member_type character(1) NOT NULL,
	member_role text NOT NULL, sequence_id int NOT NULL, PRIMARY KEY (relation_id, sequence_id));

INSERT INTO nodes VALUES
	(101, 1, 'name=>Kritzmow, place=>village', 'SRID=4326;POINT(12.0531 54.0512)'),
	(102, 1, 'name=>Rostock, place=>city, is_in=>Mecklenburg-Vorpommern', 'SRID=4326;POINT(12.1405 54.0887)'),
	(103, 1, 'name=>"Diedrichshäger Berg", natural=>peak', 'SRID=4326;POINT(11.7706 54.1209)'),
	(104, 1, 'name=>Biestow, place=>hamlet', 'SRID=4326;POINT(12.1101 54.0596)'),
	(104, 2, 'name=>Biestow, place=>suburb', 'SRID=4326;POINT(12.1103 54.0598)'),
	(105, 1, 'name=>unbekant, place=>locality', 'SRID=4326;POINT(12.0700 54.0400)'),
	(106, 1, 'name=>"Zum Anker", amenity=>pub', 'SRID=4326;POINT(12.1400 54.0900)'),
	(107, 1, 'place=>isolated_dwelling', 'SRID=4326;POINT(12.0600 54.0300)');

INSERT INTO ways VALUES
	(201, 1, 'name=>"Kritzmower See", natural=>water', 'SRID=4326;LINESTRING(12.040 54.040, 12.050 54.040, 12.050 54.046, 12.040 54.046, 12.040 54.040)'),
	(202, 1, 'name=>Waidbach, waterway=>stream', 'SRID=4326;LINESTRING(12.020 54.030, 12.050 54.060)'),
	(203, 1, 'building=>yes', 'SRID=4326;LINESTRING(12.100 54.080, 12.101 54.080, 12.101 54.081, 12.100 54.080)');

INSERT INTO relations VALUES
	(1, 1, 'name=>Mecklenburg-Vorpommern, boundary=>administrative, admin_level=>4'),
	(2, 1, 'name=>"Landkreis Rostock", boundary=>administrative, admin_level=>6'),
	(3, 1, 'name=>"Amt Warnow-West", boundary=>administrative, admin_level=>7');

-- relation_id is the parent, member_id the child that is_in it; relation 9 is not in the extract
INSERT INTO relation_members VALUES
	(1, 2, 'R', 'is_in', 1),
	(1, 102, 'N', 'is_in', 2),
	(2, 3, 'R', 'is_in', 1),
	(3, 101, 'N', 'is_in', 1),
	(3, 201, 'W', 'is_in', 2),
	(3, 102, 'N', 'subarea', 3),
	(9, 104, 'N', 'is_in', 1);
