-- The bundled exam database (assets/exams.db), built by: sqlite3 exams.db < exams.sql
-- subjects: one row per subject; uni_id is the college id (1 Sana'a, 2 Ibb, 3 Dhamar), c_id and
-- package the faculty (1 medicine, 2 engineering, 3 commerce, 4 computing).
-- Subjects of college 3 are not shipped: the start-up sync (check_univ.php) adds them.
-- tests_eds: the editions (sample exams) of each subject; status > 0 once it is cached, ed_result
-- the last score in percent.
PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE subjects (
    s_id INTEGER PRIMARY KEY,
    c_id INTEGER,
    s_name TEXT,
    package INTEGER,
    uni_id INTEGER,
    totals INTEGER DEFAULT 0,
    correct INTEGER DEFAULT 0
);

CREATE TABLE tests_eds (
    s_id INTEGER,
    years INTEGER,
    ednum INTEGER,
    status INTEGER DEFAULT 0,
    ed_result INTEGER DEFAULT 0,
    version INTEGER DEFAULT 1,
    PRIMARY KEY (s_id, years, ednum)
);

-- College 1: s_id 2, 5, 6, 15 are its free group (DataAdapter.querySubjectGroup(1)).
INSERT INTO subjects VALUES (2, 1, 'أحياء - طب', 1, 1, 0, 0);
INSERT INTO subjects VALUES (5, 1, 'كيمياء - طب', 1, 1, 0, 0);
INSERT INTO subjects VALUES (6, 1, 'فيزياء - طب', 1, 1, 0, 0);
INSERT INTO subjects VALUES (7, 1, 'انجليزي - طب', 1, 1, 0, 0);
INSERT INTO subjects VALUES (15, 2, 'رياضيات - هندسة', 2, 1, 0, 0);
INSERT INTO subjects VALUES (16, 2, 'انجليزي - هندسة', 2, 1, 0, 0);
INSERT INTO subjects VALUES (10, 3, 'رياضيات - تجارة', 3, 1, 0, 0);
INSERT INTO subjects VALUES (12, 4, 'رياضيات - الحاسوب', 4, 1, 0, 0);

-- College 2: s_id 19, 21, 24, 25 are its free group (querySubjectGroup(2)).
INSERT INTO subjects VALUES (19, 1, 'أحياء - طب', 1, 2, 0, 0);
INSERT INTO subjects VALUES (21, 1, 'كيمياء - طب', 1, 2, 0, 0);
INSERT INTO subjects VALUES (24, 1, 'فيزياء - طب', 1, 2, 0, 0);
INSERT INTO subjects VALUES (25, 2, 'رياضيات - هندسة', 2, 2, 0, 0);
INSERT INTO subjects VALUES (26, 2, 'انجليزي - هندسة', 2, 2, 0, 0);
INSERT INTO subjects VALUES (28, 3, 'رياضيات - تجارة', 3, 2, 0, 0);

INSERT INTO tests_eds (s_id, years, ednum, status, ed_result, version) VALUES
    (2, 2018, 1, 0, 0, 1), (2, 2017, 1, 0, 0, 1), (2, 2016, 1, 0, 0, 1),
    (5, 2018, 1, 0, 0, 1), (5, 2017, 1, 0, 0, 1), (5, 2017, 2, 0, 0, 1),
    (6, 2018, 1, 0, 0, 1), (6, 2017, 1, 0, 0, 1),
    (7, 2018, 1, 0, 0, 1), (7, 2017, 1, 0, 0, 1),
    (15, 2018, 1, 0, 0, 1), (15, 2017, 1, 0, 0, 1), (15, 2016, 1, 0, 0, 1),
    (16, 2018, 1, 0, 0, 1), (16, 2017, 1, 0, 0, 1),
    (10, 2018, 1, 0, 0, 1), (10, 2017, 1, 0, 0, 1),
    (12, 2018, 1, 0, 0, 1), (12, 2017, 1, 0, 0, 1),
    (19, 2018, 1, 0, 0, 1), (19, 2017, 1, 0, 0, 1), (19, 2016, 1, 0, 0, 1),
    (21, 2018, 1, 0, 0, 1), (21, 2017, 1, 0, 0, 1),
    (24, 2018, 1, 0, 0, 1), (24, 2017, 1, 0, 0, 1), (24, 2017, 2, 0, 0, 1),
    (25, 2018, 1, 0, 0, 1), (25, 2017, 1, 0, 0, 1),
    (26, 2018, 1, 0, 0, 1), (26, 2017, 1, 0, 0, 1),
    (28, 2018, 1, 0, 0, 1), (28, 2017, 1, 0, 0, 1);
