-- floradaten (and sammlungen_cms.joomla_users) for MariaDB: the tables and views the export DAOs,
-- UpdateMTB and App read, with example rows. Column types give the Java types the iterators cast
-- to (mysql-connector 5.1: BIGINT->Long, INT->Integer, DOUBLE->Double, DATE->Date, EXISTS->Long).
-- Some names carry garbled umlauts ("MÃ¼ller") on purpose: FixEncodingResultSet repairs them.
SET NAMES utf8mb4;
DROP DATABASE IF EXISTS floradaten;
CREATE DATABASE floradaten CHARACTER SET utf8mb4;
DROP DATABASE IF EXISTS sammlungen_cms;
CREATE DATABASE sammlungen_cms CHARACTER SET utf8mb4;

CREATE TABLE sammlungen_cms.joomla_users (id INT PRIMARY KEY, name VARCHAR(100), vorname VARCHAR(100),
	email VARCHAR(100), street VARCHAR(100), street_number VARCHAR(10), post_code VARCHAR(10),
	town VARCHAR(100), other_info TEXT);
INSERT INTO sammlungen_cms.joomla_users VALUES
	(5, 'SchrÃ¶der', 'Anna', 'anna@example.org', 'Am Strand', '3', '18055', 'Rostock', 'job=Biologin|tel=0381'),
	(6, 'Krause', 'Jan', '', 'Dorfstr.', '', '17489', 'Greifswald', 'tel=03834');

USE floradaten;

CREATE TABLE additional__pseudo_user (ID INT PRIMARY KEY, Nachname VARCHAR(100) NOT NULL,
	Vorname VARCHAR(100) NOT NULL, Email1 VARCHAR(100) NOT NULL DEFAULT '',
	Adresse1 VARCHAR(100) NOT NULL DEFAULT '', Adresse2 VARCHAR(100) NOT NULL DEFAULT '',
	PLZ VARCHAR(10) NOT NULL DEFAULT '', Ort VARCHAR(100) NOT NULL DEFAULT '', Wirkung_von INT,
	Wirkung_bis INT, Beruf_Arbeitsstelle VARCHAR(100) NOT NULL DEFAULT '');
INSERT INTO additional__pseudo_user VALUES
	(12, 'MÃ¼ller', 'Heinz', 'h.mueller@example.org', 'Lange Str.', '12', '18055', 'Rostock', 1958, 1994, 'Lehrer'),
	(13, 'WeiÃŸ', 'Gertrud', '', 'Schlossstr.', '1', '19053', 'Schwerin', 1971, NULL, 'Botanikerin'),
	(14, 'Ortsgruppe GÃ¼strow', '', '', '', '', '18273', 'GÃ¼strow', NULL, 1989, ''),
	(15, 'Lange', 'Karl', '', '', '', '', '', NULL, NULL, '');

-- taxa of "LorraTec 1.2/tax.dbf"
CREATE TABLE LorraTec1_2 (TAXNR INT PRIMARY KEY, TAXNAME VARCHAR(100), AUTOR VARCHAR(50), GRUPPE CHAR(1));
INSERT INTO LorraTec1_2 VALUES (1, 'Plantae', '', 'R'), (2, 'Spermatophyta', '', 'S'), (3, 'Pteridophyta', '', 'P'),
	(4, 'Bryophyta', '', 'M'), (5, 'Charophyta', '', 'A'), (10, 'Ranunculaceae', 'Juss.', 'S'),
	(20, 'Ranunculus', 'L.', 'S'), (30, 'Ranunculus auricomus agg.', '', 'S'), (60000, 'Ranunculus acris', 'L.', 'S'),
	(60001, 'Ranunculus repens', 'L.', 'S'), (60002, 'Ranunculus cassubicus', 'L.', 'S'),
	(60003, 'Ranunculus acris subsp. friesianus', '(Jord.) Syme', 'S'), (60010, 'Ranunculus friesianus', 'Jord.', 'S'),
	(40, 'Equisetaceae', 'Michx. ex DC.', 'P'), (41, 'Equisetum', 'L.', 'P'), (94712, 'Equisetum arvense', 'L.', 'P'),
	(94713, 'Equisetum campestre', 'Schultz', 'P'), (94714, 'Equisetum boreale', 'Bong.', 'P'),
	(50, 'Bryaceae', 'SchwÃ¤gr.', 'M'), (51, 'Bryum', 'Hedw.', 'M'), (80000, 'Bryum argenteum', 'Hedw.', 'M'),
	(80001, 'Bryum caespiticium', 'Hedw.', 'M'), (71, 'Chara', 'L.', 'A'), (70000, 'Chara globularis', 'Thuill.', 'A'),
	(70001, 'Chara aspera', 'Willd.', 'A');

-- MTB quadrants with the EPSG:31468 point a grid record is entered with
CREATE TABLE MTBQ (MTB INT, QU INT, RW_4 INT, HW_4 INT);
INSERT INTO MTBQ VALUES (1938, 1, 4502727, 5993645), (1938, 2, 4508181, 5993652), (1938, 3, 4502730, 5988081),
	(1938, 4, 4508191, 5988087), (1938, -1, 4505457, 5990865);

CREATE TABLE uuid_mapping (global_id BIGINT PRIMARY KEY, uuid_sample BINARY(16), uuid_occurrence BINARY(16));
CREATE FUNCTION GuidToBinary(guid CHAR(36)) RETURNS BINARY(16) DETERMINISTIC RETURN UNHEX(REPLACE(guid, '-', ''));
CREATE FUNCTION ToGuid(b BINARY(16)) RETURNS CHAR(36) DETERMINISTIC
	RETURN LOWER(INSERT(INSERT(INSERT(INSERT(HEX(b), 21, 0, '-'), 17, 0, '-'), 13, 0, '-'), 9, 0, '-'));
INSERT INTO uuid_mapping VALUES
	(1001, GuidToBinary('11111111-1111-4111-8111-000000001001'), GuidToBinary('22222222-2222-4222-8222-000000001001')),
	(2008, GuidToBinary('11111111-1111-4111-8111-000000002008'), GuidToBinary('22222222-2222-4222-8222-000000002008')),
	(4099, GuidToBinary('11111111-1111-4111-8111-000000004099'), GuidToBinary('22222222-2222-4222-8222-000000004099'));

-- record 4099 was replaced by 4010: 4010 takes over its UUIDs
CREATE TABLE system__changelog (ID INT AUTO_INCREMENT PRIMARY KEY, global_ID BIGINT, Act VARCHAR(100));
INSERT INTO system__changelog (global_ID, Act) VALUES (4099, 'NEW GLOBAL_ID: 4010'), (4011, 'EDIT');

-- input data: RW, HW, UNSCH as INT (InputDataIterator.getInt), MTB and QU as INT, ZEITRAUM a DATE
CREATE TABLE chara_inputdata (ID INT AUTO_INCREMENT PRIMARY KEY, global_ID BIGINT NOT NULL, userid INT,
	`USER` VARCHAR(20), TAXNR INT NOT NULL, Status VARCHAR(10), ZEITRAUM DATE, MTB INT, QU INT, RW INT, HW INT,
	UNSCH INT, FUNDORT VARCHAR(200), Finder VARCHAR(50) NOT NULL, Bestimmer VARCHAR(50));
CREATE TABLE hoeherePflanzen_inputData LIKE chara_inputdata;
CREATE TABLE moose_inputdata LIKE chara_inputdata;

INSERT INTO chara_inputdata (global_ID, userid, `USER`, TAXNR, Status, ZEITRAUM, MTB, QU, RW, HW, UNSCH, FUNDORT, Finder, Bestimmer) VALUES
	(1001, 7, 'chara', 70000, 'A', '2015-06-12', 1938, 2, 4502721, 6004775, 100, 'Rostock, Unterwarnow', '12', 'r5'),
	(1002, 7, 'chara', 70000, 'A', '2016-07-01', 1938, 2, 4508181, 5993652, 2000, 'Breitling', 'r5', ''),
	(1003, 7, 'chara', 70099, NULL, '2014-08-20', 0, 0, 4590200, 5996000, 50, 'Greifswald, Ryck', '13', '13');

INSERT INTO hoeherePflanzen_inputData (global_ID, userid, `USER`, TAXNR, Status, ZEITRAUM, MTB, QU, RW, HW, UNSCH, FUNDORT, Finder, Bestimmer) VALUES
	(2001, 3, 'hp', 60000, 'A', '2012-05-30', 0, 0, 4461100, 5944700, 25, 'Schwerin, Schlossgarten', '13', '12'),
	(2002, 3, 'hp', 94712, 'A', '2013-04-18', 1938, -1, 4505457, 5990865, 5000, 'Rostocker Heide', 'r5', 'r5'),
	(2003, 3, 'hp', 60001, 'A', '2013-06-02', 0, 0, 0, 0, 0, 'ohne Koordinaten', '12', ''),
	(2004, 3, 'hp', 60003, 'A', '2011-07-07', 0, 0, 4469000, 5334000, 10, 'MÃ¼nchen', '12', ''),
	(2005, 0, 'hp', 60000, 'A', '2010-06-01', 0, 0, 4530000, 5960000, 10, 'nicht freigegeben', '12', ''),
	(2006, 3, 'hp', 60000, 'A', '0000-00-00', 0, 0, 4530000, 5960000, 10, 'ohne Datum', '12', ''),
	(2007, 3, 'hp', 60002, 'A', '2009-09-09', 0, 0, 4530000, 5960000, 100, 'GÃ¼strow, Inselsee', 'Meier, K.', ''),
	(2008, 3, 'hp', 60000, 'A', '2008-08-08', 0, 0, 4560000, 5930000, 100, 'Neubrandenburg', '14', '14');

-- rows with MTB 0 are the ones UpdateMTB fills in
INSERT INTO moose_inputdata (global_ID, userid, `USER`, TAXNR, Status, ZEITRAUM, MTB, QU, RW, HW, UNSCH, FUNDORT, Finder, Bestimmer) VALUES
	(3001, 5, 'moose', 80000, 'A', '2017-03-03', 0, 0, 4502721, 6004775, 500, 'Warnemünde', '15', '15'),
	(3002, 5, 'moose', 80001, 'A', '2017-04-04', 0, 0, 4530000, 5960000, 2000, 'Güstrow', 'r6', 'r6'),
	(3003, 5, 'moose', 80000, 'A', '2017-05-05', 0, 0, 4560000, 5930000, 5000, 'Neubrandenburg', '15', 'r6'),
	(3004, 5, 'moose', 80001, 'A', '2018-06-06', 1938, 4, 4508191, 5988087, 2000, 'Rostock Ost', '15', '');

CREATE VIEW chara_inputdata_withMTB AS SELECT d.*, IF(EXISTS(SELECT 1 FROM MTBQ m WHERE m.MTB = d.MTB AND m.QU = d.QU
	AND m.RW_4 = d.RW AND m.HW_4 = d.HW), 1, 0) AS isMTB FROM chara_inputdata d;
CREATE VIEW hoeherePflanzen_inputData_withMTB AS SELECT d.*, IF(EXISTS(SELECT 1 FROM MTBQ m WHERE m.MTB = d.MTB
	AND m.QU = d.QU AND m.RW_4 = d.RW AND m.HW_4 = d.HW), 1, 0) AS isMTB FROM hoeherePflanzen_inputData d;
CREATE VIEW moose_inputdata_withMTB AS SELECT d.*, IF(EXISTS(SELECT 1 FROM MTBQ m WHERE m.MTB = d.MTB AND m.QU = d.QU
	AND m.RW_4 = d.RW AND m.HW_4 = d.HW), 1, 0) AS isMTB FROM moose_inputdata d;

-- Daten tables: RW, HW, UNSCH, TITC as DOUBLE, ZEITRAUM free text, QU text
CREATE TABLE hoeherePflanzen_daten (global_ID BIGINT PRIMARY KEY, ID INT NOT NULL, TAXNR INT NOT NULL, STATUS VARCHAR(10),
	`USER` VARCHAR(20), LEGNAM_ID INT NOT NULL DEFAULT 0, Finder VARCHAR(50), weitere_Finder VARCHAR(200),
	ZEITRAUM VARCHAR(50), MTB INT, QU VARCHAR(5), FUNDORT VARCHAR(200), RW DOUBLE NOT NULL, HW DOUBLE NOT NULL,
	UNSCH DOUBLE NOT NULL, MENGE VARCHAR(50), FLAECHE VARCHAR(50), SONST VARCHAR(200), TITC DOUBLE, TITCS VARCHAR(50),
	HERBAR VARCHAR(50), BELEGNR VARCHAR(50), DETNAM VARCHAR(100), DETNAM_ID INT, DETDAT VARCHAR(20),
	DET_TAXNR VARCHAR(10), REVNAM VARCHAR(100), REVDAT VARCHAR(20), ATYP VARCHAR(10), ERFNAM VARCHAR(100), ERFDAT DATE,
	ERHEBER VARCHAR(100), JAHR INT, `Datum-Beginn` DATE, `Datum-Ende` DATE, user_comments TEXT, geprueft VARCHAR(5));
INSERT INTO hoeherePflanzen_daten (global_ID, ID, TAXNR, `USER`, LEGNAM_ID, Finder, ZEITRAUM, MTB, QU, FUNDORT, RW, HW, UNSCH, DETNAM, DETNAM_ID, ERFDAT, JAHR, user_comments, geprueft) VALUES
	(4001, 1, 60000, 'hp', 12, '12', '18.11.2016', 0, '', 'Rostock, SÃ¼dstadt', 4502721, 6004775, 50, 'MÃ¼ller', 12, '2017-01-10', 2016, 'Ã¼berprÃ¼ft', 'JA'),
	(4002, 2, 60001, 'hp', 0, 'r5', '1990-1995', 1938, '2', 'Kartierung 1938', 4508181, 5993652, 2000, NULL, NULL, NULL, 1995, NULL, 'NEIN'),
	(4003, 3, 94712, 'hp', 0, 'Meier, K.', '-1990', 0, '', 'Schwerin', 4461100, 5944700, 100, NULL, NULL, NULL, NULL, NULL, 'JA'),
	(4004, 4, 60002, 'hp', 0, '13', '4.2016', 0, '', 'Güstrow', 4530000, 5960000, 100, NULL, 13, NULL, 2016, NULL, 'JA'),
	(4005, 5, 60003, 'R', 0, '14', '18.-23.11.2016', 1938, '3', 'Rostock West', 4502000, 5988000, 1000, NULL, NULL, NULL, 2016, NULL, 'JA'),
	(4006, 6, 60000, 'hp', 0, '12', 'irgendwann', 0, '', 'unbekannt', 4530000, 5960000, 100, NULL, NULL, NULL, NULL, NULL, 'JA'),
	(4007, 7, 60001, 'hp', 0, '12', '1998', 0, '', 'ohne Koordinaten', 0, 0, 0, NULL, NULL, NULL, NULL, NULL, 'JA'),
	(4008, 8, 94712, 'hp', 0, '12', '04.2016-05.2016', 0, '', 'Bayern', 4469000, 5334000, 100, NULL, NULL, NULL, NULL, NULL, 'JA'),
	(4010, 10, 60000, 'hp', 0, '13', '18.11.2016-', 0, '', 'Neubrandenburg', 4560000, 5930000, 100, NULL, NULL, NULL, NULL, NULL, 'JA'),
	(4011, 11, 60001, 'hp', 0, '15', '18.11.2016-23.11.2016', 0, '', 'Greifswald', 4590200, 5996000, 100, NULL, NULL, NULL, NULL, NULL, 'JA');

CREATE TABLE chara_daten (global_ID BIGINT PRIMARY KEY, ID INT NOT NULL, TAXNR INT NOT NULL, STATUS VARCHAR(10),
	`USER` VARCHAR(20), LEGNAM VARCHAR(50), weitere_Finder VARCHAR(200), ZEITRAUM VARCHAR(50), MTB INT, QU VARCHAR(5),
	FUNDORT VARCHAR(200), RW DOUBLE NOT NULL, HW DOUBLE NOT NULL, UNSCH DOUBLE NOT NULL, MENGE VARCHAR(50),
	FLAECHE VARCHAR(50), SONST VARCHAR(200), TITC DOUBLE, TITCS VARCHAR(50), HERBAR VARCHAR(50), BELEGNR VARCHAR(50),
	DETNAM VARCHAR(100), DETDAT VARCHAR(20), DET_TAXNR VARCHAR(10), REVNAM VARCHAR(100), REVDAT VARCHAR(20),
	ATYP VARCHAR(10), ERFNAM VARCHAR(100), ERFDAT DATE, ERHEBER VARCHAR(100), JAHR INT, user_comments TEXT);
INSERT INTO chara_daten (global_ID, ID, TAXNR, `USER`, LEGNAM, ZEITRAUM, MTB, QU, FUNDORT, RW, HW, UNSCH, MENGE, TITC, JAHR) VALUES
	(5001, 1, 70000, 'chara', '12', '2016-11-18', 0, '', 'Krakower See', 4515000, 5945000, 50, 'viel', 3, 2016),
	(5002, 2, 70001, 'chara', 'r5', '8.11.2016', 1938, '1', 'Rostock Nord', 4502727, 5993645, 1000, NULL, NULL, 2016),
	(5003, 3, 70000, 'chara', '12', 'unbekannt', 0, '', 'irgendwo', 4515000, 5945000, 50, NULL, NULL, NULL);

CREATE TABLE moose_daten (global_ID BIGINT PRIMARY KEY, ID INT NOT NULL, TAXNR INT NOT NULL, STATUS VARCHAR(10),
	`USER` VARCHAR(20), LEGNAM VARCHAR(50), weitere_Finder VARCHAR(200), ZEITRAUM VARCHAR(50), MTB INT, QU VARCHAR(5),
	FUNDORT VARCHAR(200), RW DOUBLE NOT NULL, HW DOUBLE NOT NULL, UNSCH DOUBLE NOT NULL, MENGE VARCHAR(50),
	sonstiges VARCHAR(200), TITC DOUBLE, TITCS VARCHAR(50), HERBAR VARCHAR(50), BELEGNR VARCHAR(50),
	Bestimmer VARCHAR(100), ATYP VARCHAR(10), ERFNAM VARCHAR(100), ERFDAT DATE, ERHEBER VARCHAR(100), JAHR INT,
	Datum_Beginn DATE, Datum_Ende DATE, user_comments TEXT, geprueft VARCHAR(5));
INSERT INTO moose_daten (global_ID, ID, TAXNR, `USER`, LEGNAM, ZEITRAUM, MTB, QU, FUNDORT, RW, HW, UNSCH, sonstiges, Bestimmer, Datum_Beginn, Datum_Ende, geprueft) VALUES
	(6001, 1, 80000, 'moose', '13', '1998', 0, '', 'Schweriner Schloss', 4461100, 5944700, 20, 'auf Mauer', 'WeiÃŸ', '1998-01-01', '1998-12-31', 'JA'),
	(6002, 2, 80001, 'moose', 'r5', '1990-1995', 1938, '4', 'Rostock', 4508191, 5988087, 2000, NULL, NULL, NULL, NULL, 'JA'),
	(6003, 3, 80000, 'moose', '12', '2001', 0, '', 'Bayern', 4469000, 5334000, 100, NULL, NULL, NULL, NULL, 'JA');

CREATE TABLE mvbio (global_ID BIGINT PRIMARY KEY, TAXNR INT NOT NULL, ZEITRAUM VARCHAR(50), FUNDORT VARCHAR(200),
	FLURNAME VARCHAR(50), RW DOUBLE NOT NULL, HW DOUBLE NOT NULL, UNSCH DOUBLE NOT NULL);
INSERT INTO mvbio VALUES
	(7001, 60000, '1996', 'NSG Ostufer MÃ¼ritz', 'MV-0815', 4560000, 5930000, 100),
	(7002, 94712, '06.1997', 'Peenetal', '', 4590200, 5996000, 100),
	(7003, 60002, '1997', 'ausgeschlossen', 'MV-0816', 4530000, 5960000, 100),
	(7004, 80000, '2.06.1998', 'Moor bei Güstrow', 'MV-0900', 4530000, 5960000, 250),
	(7005, 80001, '1999', 'Bayern', '', 4469000, 5334000, 100);
CREATE TABLE mvbioNoGoes (TAXNR INT PRIMARY KEY);
INSERT INTO mvbioNoGoes VALUES (60002);
