-- Indicia warehouse subset for PostgreSQL/PostGIS: the tables the Hibernate mappings of
-- org.torvovan.indicia and BundeslaenderImport's SQL use, and the rows the programs look up.
CREATE EXTENSION postgis;
-- Google Mercator, defined as EPSG:3857. PostGIS's own 900913 row (if any) puts a sphere datum
-- with TOWGS84 in srtext, which PROJ 6+ follows and so shifts latitudes by some 35 km.
INSERT INTO spatial_ref_sys (srid, auth_name, auth_srid, srtext, proj4text)
	SELECT 900913, 'spatialreferencing.org', 900913, srtext, proj4text FROM spatial_ref_sys WHERE srid = 3857
	ON CONFLICT (srid) DO UPDATE SET srtext = EXCLUDED.srtext, proj4text = EXCLUDED.proj4text;

CREATE SCHEMA indicia;
SET search_path = indicia, public;

CREATE TABLE users (id serial PRIMARY KEY, username varchar(30) NOT NULL UNIQUE);
CREATE TABLE websites (id serial PRIMARY KEY, title varchar(100) NOT NULL);
CREATE TABLE surveys (
	id serial PRIMARY KEY,
	title varchar(100) NOT NULL,
	website_id integer NOT NULL REFERENCES websites,
	created_by_id integer NOT NULL REFERENCES users
);
CREATE TABLE languages (id serial PRIMARY KEY, iso char(3) NOT NULL UNIQUE, language varchar(50) NOT NULL);
CREATE TABLE taxon_groups (id serial PRIMARY KEY, title varchar(100) NOT NULL UNIQUE);
CREATE TABLE taxon_lists (
	id serial PRIMARY KEY,
	title varchar(100) NOT NULL,
	created_on timestamp NOT NULL,
	created_by_id integer NOT NULL REFERENCES users
);
CREATE TABLE taxa (
	id serial PRIMARY KEY,
	taxon varchar(200) NOT NULL,
	authority varchar(100),
	external_key varchar(50),
	language_id integer NOT NULL REFERENCES languages,
	taxon_group_id integer NOT NULL REFERENCES taxon_groups,
	created_on timestamp NOT NULL,
	created_by_id integer NOT NULL REFERENCES users,
	updated_on timestamp NOT NULL,
	updated_by_id integer NOT NULL REFERENCES users
);
CREATE TABLE taxon_meanings (id serial PRIMARY KEY);
CREATE TABLE taxa_taxon_lists (
	id serial PRIMARY KEY,
	taxon_list_id integer NOT NULL REFERENCES taxon_lists,
	taxon_id integer NOT NULL REFERENCES taxa,
	taxon_meaning_id integer NOT NULL REFERENCES taxon_meanings,
	preferred boolean NOT NULL,
	parent_id integer REFERENCES taxa_taxon_lists,
	created_on timestamp NOT NULL,
	created_by_id integer NOT NULL REFERENCES users,
	UNIQUE (taxon_list_id, taxon_id)
);
CREATE TABLE samples (
	id serial PRIMARY KEY,
	survey_id integer NOT NULL REFERENCES surveys,
	date_start date,
	date_end date,
	date_type varchar(2),
	entered_sref varchar(40),
	entered_sref_system varchar(10),
	geom geometry(Geometry, 900913),
	created_on timestamp NOT NULL,
	created_by_id integer NOT NULL REFERENCES users,
	updated_on timestamp NOT NULL,
	updated_by_id integer NOT NULL REFERENCES users
);
-- taxa_taxon_list_id stays empty for a taxon number that is not in the list
CREATE TABLE occurrences (
	id serial PRIMARY KEY,
	sample_id integer NOT NULL REFERENCES samples,
	website_id integer NOT NULL REFERENCES websites,
	taxa_taxon_list_id integer REFERENCES taxa_taxon_lists,
	created_on timestamp NOT NULL,
	created_by_id integer NOT NULL REFERENCES users,
	updated_on timestamp NOT NULL,
	updated_by_id integer NOT NULL REFERENCES users
);
CREATE TABLE locations (
	id serial PRIMARY KEY,
	code varchar(20),
	name varchar(100) NOT NULL,
	centroid_sref varchar(40) NOT NULL,
	centroid_sref_system varchar(10) NOT NULL,
	centroid_geom geometry(Geometry, 900913) NOT NULL,
	boundary_geom geometry(Geometry, 900913),
	public boolean NOT NULL DEFAULT false,
	created_on timestamp NOT NULL,
	created_by_id integer NOT NULL REFERENCES users,
	updated_on timestamp NOT NULL,
	updated_by_id integer NOT NULL REFERENCES users
);

-- user, website and survey 1 (App, BundeslaenderImport)
INSERT INTO users (username) VALUES ('admin');
INSERT INTO websites (title) VALUES ('Flora Mecklenburg-Vorpommern');
INSERT INTO surveys (title, website_id, created_by_id) VALUES ('Armleuchteralgen', 1, 1);
INSERT INTO languages (iso, language) VALUES ('lat', 'Latin'), ('deu', 'German');
-- list 1 is filled by MigrateLorraTec; list 3 (App) holds Chara globularis, LorraTec 70000
INSERT INTO taxon_lists (id, title, created_on, created_by_id) VALUES
	(1, 'LorraTec', now(), 1),
	(3, 'Armleuchteralgen', now(), 1);
ALTER SEQUENCE taxon_lists_id_seq RESTART WITH 4;
INSERT INTO taxon_groups (title) VALUES ('Algen');
INSERT INTO taxa (taxon, authority, external_key, language_id, taxon_group_id, created_on, created_by_id, updated_on, updated_by_id)
	VALUES ('Chara globularis', 'Thuill.', '70000', 1, 1, now(), 1, now(), 1);
INSERT INTO taxon_meanings DEFAULT VALUES;
INSERT INTO taxa_taxon_lists (taxon_list_id, taxon_id, taxon_meaning_id, preferred, created_on, created_by_id)
	VALUES (3, 1, 1, true, now(), 1);
