-- The database asset quran_2.sqlite: DataBaseHelper copies it on first use and reads every table
-- by column position, so the column order below is the order the code reads.
-- Surahs and paras are complete; the ayat are filled at build time by quran_ayat.py (android-prep.sh).
PRAGMA user_version = 3;
BEGIN;

-- One row per surah; ID = SoratNo. ParaNumber is the para (juz) or the range "first-last" the
-- surah spans. The last three columns are whole-surah recitation URLs (Arabic, Urdu, English).
CREATE TABLE quranic_surahs(ID INTEGER PRIMARY KEY, SoratNo INTEGER, Name TEXT, English TEXT, Arabic TEXT,
  ParaNumber TEXT, ArabicAudio TEXT, UrduAudio TEXT, EnglishAudio TEXT);

-- One row per para; ID = ParaNumber. SoratNo lists the surahs in the para. Row 2 must be named
-- "Sayaqool": the list adapter hides the audio buttons when it sees that name.
CREATE TABLE quranic_para(ID INTEGER PRIMARY KEY, SoratNo TEXT, Name TEXT, English TEXT, Arabic TEXT, ParaNumber INTEGER);

-- One row per ayat, in reading order; AyatNo runs on without gaps within each surah and para.
-- AyatNoArab and the verse text (Arabic, IndoPak) hold no ASCII digit, no 'm', 'n' or ')',
-- since the readers strip those and cut spans at ')'. Then the 20 translations.
CREATE TABLE quranic_ayat(ID INTEGER PRIMARY KEY, SoratNo INTEGER, AyatNo INTEGER, Para INTEGER, AyatNoArab TEXT,
  ParaArab TEXT, Arabic TEXT, IndoPak TEXT, kanzul_iman TEXT, jalandhry TEXT, irfan_ul_quran TEXT, yusufali TEXT,
  shakir TEXT, pickthall TEXT, arberry TEXT, muhammad_ibn_rassoul TEXT, bubenheim_elyas TEXT, zaidan TEXT, piccardo TEXT,
  makarem TEXT, ansarian TEXT, ghomshei TEXT, elhayek TEXT, kuliev TEXT, osmanov TEXT, porokhova TEXT, cortes TEXT, ozturk TEXT);

-- Last-read positions, written by the readers (Extra 185 = surah reader, 186 = para reader).
CREATE TABLE quran_bookmark(BookmarkID INTEGER PRIMARY KEY AUTOINCREMENT, SoratNo INTEGER, StartCounter INTEGER,
  EndCounter INTEGER, ScrollPosition INTEGER, RvPosition INTEGER, WhichWise INTEGER, Translation INTEGER, Extra INTEGER,
  Font INTEGER, SurahName TEXT, ParaName TEXT, SurahNameEnglish TEXT);

CREATE TABLE naat_author(NaatKhwanID INTEGER PRIMARY KEY, NaatKhwanName TEXT, NaatKhwanNameUrdu TEXT, NaatCount INTEGER, NaatSort INTEGER);

-- Exactly four columns: the search joins naat_title.* with the author name and reads that at column 4.
-- Path is relative to the naat audio base URL.
CREATE TABLE naat_title(NaatID INTEGER PRIMARY KEY, NaatTitle TEXT, NaatKhwanID INTEGER, Path TEXT);

-- The user's naat playlist, filled at run time.
CREATE TABLE naat_playlist(NaatID INTEGER, NaatTitle TEXT, NaatKhwanID INTEGER, Path TEXT, NaatKhwanName TEXT);

-- DuaIds is a comma list of dua_details IDs.
CREATE TABLE dua_category(CatID INTEGER PRIMARY KEY, Title TEXT, DuaIds TEXT);

-- The fourth column (Extra) is not read.
CREATE TABLE dua_details(ID INTEGER PRIMARY KEY, Title TEXT, UTitle TEXT, Extra TEXT, DuaArabic TEXT, DuaUrdu TEXT, DuaEnglish TEXT);

-- Fiqah (Maslak: 0 Shafi, 1 Hanafi) and calculation method (0 Ithna Ashari, 1 Karachi, 2 ISNA,
-- 3 MWL, 4 Umm al-Qura, 5 Egyptian, 6 Tehran) per country, matched on LOWER(Countries) against the
-- lower-cased English country name from the Geocoder.
CREATE TABLE prayer_time_default(Countries TEXT, Maslak INTEGER, CalculationMethod INTEGER);

INSERT INTO quranic_surahs VALUES
(1, 1, 'Al-Fatiha', 'The Opening', 'الفاتحة', '1', 'http://quran-audio.example/ar/001.mp3', 'http://quran-audio.example/ur/001.mp3', 'http://quran-audio.example/en/001.mp3'),
(2, 2, 'Al-Baqarah', 'The Cow', 'البقرة', '1-3', 'http://quran-audio.example/ar/002.mp3', 'http://quran-audio.example/ur/002.mp3', 'http://quran-audio.example/en/002.mp3'),
(3, 3, 'Aal-e-Imran', 'The Family of Imran', 'آل عمران', '3-4', 'http://quran-audio.example/ar/003.mp3', 'http://quran-audio.example/ur/003.mp3', 'http://quran-audio.example/en/003.mp3'),
(4, 4, 'An-Nisa', 'The Women', 'النساء', '4-6', 'http://quran-audio.example/ar/004.mp3', 'http://quran-audio.example/ur/004.mp3', 'http://quran-audio.example/en/004.mp3'),
(5, 5, 'Al-Ma''idah', 'The Table Spread', 'المائدة', '6-7', 'http://quran-audio.example/ar/005.mp3', 'http://quran-audio.example/ur/005.mp3', 'http://quran-audio.example/en/005.mp3'),
(6, 6, 'Al-An''am', 'The Cattle', 'الأنعام', '7-8', 'http://quran-audio.example/ar/006.mp3', 'http://quran-audio.example/ur/006.mp3', 'http://quran-audio.example/en/006.mp3'),
(7, 7, 'Al-A''raf', 'The Heights', 'الأعراف', '8-9', 'http://quran-audio.example/ar/007.mp3', 'http://quran-audio.example/ur/007.mp3', 'http://quran-audio.example/en/007.mp3'),
(8, 8, 'Al-Anfal', 'The Spoils of War', 'الأنفال', '9-10', 'http://quran-audio.example/ar/008.mp3', 'http://quran-audio.example/ur/008.mp3', 'http://quran-audio.example/en/008.mp3'),
(9, 9, 'At-Tawbah', 'The Repentance', 'التوبة', '10-11', 'http://quran-audio.example/ar/009.mp3', 'http://quran-audio.example/ur/009.mp3', 'http://quran-audio.example/en/009.mp3'),
(10, 10, 'Yunus', 'Jonah', 'يونس', '11', 'http://quran-audio.example/ar/010.mp3', 'http://quran-audio.example/ur/010.mp3', 'http://quran-audio.example/en/010.mp3'),
(11, 11, 'Hud', 'Hud', 'هود', '11-12', 'http://quran-audio.example/ar/011.mp3', 'http://quran-audio.example/ur/011.mp3', 'http://quran-audio.example/en/011.mp3'),
(12, 12, 'Yusuf', 'Joseph', 'يوسف', '12-13', 'http://quran-audio.example/ar/012.mp3', 'http://quran-audio.example/ur/012.mp3', 'http://quran-audio.example/en/012.mp3'),
(13, 13, 'Ar-Ra''d', 'The Thunder', 'الرعد', '13', 'http://quran-audio.example/ar/013.mp3', 'http://quran-audio.example/ur/013.mp3', 'http://quran-audio.example/en/013.mp3'),
(14, 14, 'Ibrahim', 'Abraham', 'إبراهيم', '13', 'http://quran-audio.example/ar/014.mp3', 'http://quran-audio.example/ur/014.mp3', 'http://quran-audio.example/en/014.mp3'),
(15, 15, 'Al-Hijr', 'The Rocky Tract', 'الحجر', '14', 'http://quran-audio.example/ar/015.mp3', 'http://quran-audio.example/ur/015.mp3', 'http://quran-audio.example/en/015.mp3'),
(16, 16, 'An-Nahl', 'The Bee', 'النحل', '14', 'http://quran-audio.example/ar/016.mp3', 'http://quran-audio.example/ur/016.mp3', 'http://quran-audio.example/en/016.mp3'),
(17, 17, 'Al-Isra', 'The Night Journey', 'الإسراء', '15', 'http://quran-audio.example/ar/017.mp3', 'http://quran-audio.example/ur/017.mp3', 'http://quran-audio.example/en/017.mp3'),
(18, 18, 'Al-Kahf', 'The Cave', 'الكهف', '15-16', 'http://quran-audio.example/ar/018.mp3', 'http://quran-audio.example/ur/018.mp3', 'http://quran-audio.example/en/018.mp3'),
(19, 19, 'Maryam', 'Mary', 'مريم', '16', 'http://quran-audio.example/ar/019.mp3', 'http://quran-audio.example/ur/019.mp3', 'http://quran-audio.example/en/019.mp3'),
(20, 20, 'Ta-Ha', 'Ta-Ha', 'طه', '16', 'http://quran-audio.example/ar/020.mp3', 'http://quran-audio.example/ur/020.mp3', 'http://quran-audio.example/en/020.mp3'),
(21, 21, 'Al-Anbiya', 'The Prophets', 'الأنبياء', '17', 'http://quran-audio.example/ar/021.mp3', 'http://quran-audio.example/ur/021.mp3', 'http://quran-audio.example/en/021.mp3'),
(22, 22, 'Al-Hajj', 'The Pilgrimage', 'الحج', '17', 'http://quran-audio.example/ar/022.mp3', 'http://quran-audio.example/ur/022.mp3', 'http://quran-audio.example/en/022.mp3'),
(23, 23, 'Al-Mu''minun', 'The Believers', 'المؤمنون', '18', 'http://quran-audio.example/ar/023.mp3', 'http://quran-audio.example/ur/023.mp3', 'http://quran-audio.example/en/023.mp3'),
(24, 24, 'An-Nur', 'The Light', 'النور', '18', 'http://quran-audio.example/ar/024.mp3', 'http://quran-audio.example/ur/024.mp3', 'http://quran-audio.example/en/024.mp3'),
(25, 25, 'Al-Furqan', 'The Criterion', 'الفرقان', '18-19', 'http://quran-audio.example/ar/025.mp3', 'http://quran-audio.example/ur/025.mp3', 'http://quran-audio.example/en/025.mp3'),
(26, 26, 'Ash-Shu''ara', 'The Poets', 'الشعراء', '19', 'http://quran-audio.example/ar/026.mp3', 'http://quran-audio.example/ur/026.mp3', 'http://quran-audio.example/en/026.mp3'),
(27, 27, 'An-Naml', 'The Ant', 'النمل', '19-20', 'http://quran-audio.example/ar/027.mp3', 'http://quran-audio.example/ur/027.mp3', 'http://quran-audio.example/en/027.mp3'),
(28, 28, 'Al-Qasas', 'The Stories', 'القصص', '20', 'http://quran-audio.example/ar/028.mp3', 'http://quran-audio.example/ur/028.mp3', 'http://quran-audio.example/en/028.mp3'),
(29, 29, 'Al-Ankabut', 'The Spider', 'العنكبوت', '20-21', 'http://quran-audio.example/ar/029.mp3', 'http://quran-audio.example/ur/029.mp3', 'http://quran-audio.example/en/029.mp3'),
(30, 30, 'Ar-Rum', 'The Romans', 'الروم', '21', 'http://quran-audio.example/ar/030.mp3', 'http://quran-audio.example/ur/030.mp3', 'http://quran-audio.example/en/030.mp3'),
(31, 31, 'Luqman', 'Luqman', 'لقمان', '21', 'http://quran-audio.example/ar/031.mp3', 'http://quran-audio.example/ur/031.mp3', 'http://quran-audio.example/en/031.mp3'),
(32, 32, 'As-Sajdah', 'The Prostration', 'السجدة', '21', 'http://quran-audio.example/ar/032.mp3', 'http://quran-audio.example/ur/032.mp3', 'http://quran-audio.example/en/032.mp3'),
(33, 33, 'Al-Ahzab', 'The Combined Forces', 'الأحزاب', '21-22', 'http://quran-audio.example/ar/033.mp3', 'http://quran-audio.example/ur/033.mp3', 'http://quran-audio.example/en/033.mp3'),
(34, 34, 'Saba', 'Sheba', 'سبأ', '22', 'http://quran-audio.example/ar/034.mp3', 'http://quran-audio.example/ur/034.mp3', 'http://quran-audio.example/en/034.mp3'),
(35, 35, 'Fatir', 'The Originator', 'فاطر', '22', 'http://quran-audio.example/ar/035.mp3', 'http://quran-audio.example/ur/035.mp3', 'http://quran-audio.example/en/035.mp3'),
(36, 36, 'Ya-Sin', 'Ya Sin', 'يس', '22-23', 'http://quran-audio.example/ar/036.mp3', 'http://quran-audio.example/ur/036.mp3', 'http://quran-audio.example/en/036.mp3'),
(37, 37, 'As-Saffat', 'Those Who Set the Ranks', 'الصافات', '23', 'http://quran-audio.example/ar/037.mp3', 'http://quran-audio.example/ur/037.mp3', 'http://quran-audio.example/en/037.mp3'),
(38, 38, 'Sad', 'The Letter Sad', 'ص', '23', 'http://quran-audio.example/ar/038.mp3', 'http://quran-audio.example/ur/038.mp3', 'http://quran-audio.example/en/038.mp3'),
(39, 39, 'Az-Zumar', 'The Troops', 'الزمر', '23-24', 'http://quran-audio.example/ar/039.mp3', 'http://quran-audio.example/ur/039.mp3', 'http://quran-audio.example/en/039.mp3'),
(40, 40, 'Ghafir', 'The Forgiver', 'غافر', '24', 'http://quran-audio.example/ar/040.mp3', 'http://quran-audio.example/ur/040.mp3', 'http://quran-audio.example/en/040.mp3'),
(41, 41, 'Fussilat', 'Explained in Detail', 'فصلت', '24-25', 'http://quran-audio.example/ar/041.mp3', 'http://quran-audio.example/ur/041.mp3', 'http://quran-audio.example/en/041.mp3'),
(42, 42, 'Ash-Shura', 'The Consultation', 'الشورى', '25', 'http://quran-audio.example/ar/042.mp3', 'http://quran-audio.example/ur/042.mp3', 'http://quran-audio.example/en/042.mp3'),
(43, 43, 'Az-Zukhruf', 'The Ornaments of Gold', 'الزخرف', '25', 'http://quran-audio.example/ar/043.mp3', 'http://quran-audio.example/ur/043.mp3', 'http://quran-audio.example/en/043.mp3'),
(44, 44, 'Ad-Dukhan', 'The Smoke', 'الدخان', '25', 'http://quran-audio.example/ar/044.mp3', 'http://quran-audio.example/ur/044.mp3', 'http://quran-audio.example/en/044.mp3'),
(45, 45, 'Al-Jathiyah', 'The Crouching', 'الجاثية', '25', 'http://quran-audio.example/ar/045.mp3', 'http://quran-audio.example/ur/045.mp3', 'http://quran-audio.example/en/045.mp3'),
(46, 46, 'Al-Ahqaf', 'The Wind-Curved Sandhills', 'الأحقاف', '26', 'http://quran-audio.example/ar/046.mp3', 'http://quran-audio.example/ur/046.mp3', 'http://quran-audio.example/en/046.mp3'),
(47, 47, 'Muhammad', 'Muhammad', 'محمد', '26', 'http://quran-audio.example/ar/047.mp3', 'http://quran-audio.example/ur/047.mp3', 'http://quran-audio.example/en/047.mp3'),
(48, 48, 'Al-Fath', 'The Victory', 'الفتح', '26', 'http://quran-audio.example/ar/048.mp3', 'http://quran-audio.example/ur/048.mp3', 'http://quran-audio.example/en/048.mp3'),
(49, 49, 'Al-Hujurat', 'The Rooms', 'الحجرات', '26', 'http://quran-audio.example/ar/049.mp3', 'http://quran-audio.example/ur/049.mp3', 'http://quran-audio.example/en/049.mp3'),
(50, 50, 'Qaf', 'The Letter Qaf', 'ق', '26', 'http://quran-audio.example/ar/050.mp3', 'http://quran-audio.example/ur/050.mp3', 'http://quran-audio.example/en/050.mp3'),
(51, 51, 'Adh-Dhariyat', 'The Winnowing Winds', 'الذاريات', '26-27', 'http://quran-audio.example/ar/051.mp3', 'http://quran-audio.example/ur/051.mp3', 'http://quran-audio.example/en/051.mp3'),
(52, 52, 'At-Tur', 'The Mount', 'الطور', '27', 'http://quran-audio.example/ar/052.mp3', 'http://quran-audio.example/ur/052.mp3', 'http://quran-audio.example/en/052.mp3'),
(53, 53, 'An-Najm', 'The Star', 'النجم', '27', 'http://quran-audio.example/ar/053.mp3', 'http://quran-audio.example/ur/053.mp3', 'http://quran-audio.example/en/053.mp3'),
(54, 54, 'Al-Qamar', 'The Moon', 'القمر', '27', 'http://quran-audio.example/ar/054.mp3', 'http://quran-audio.example/ur/054.mp3', 'http://quran-audio.example/en/054.mp3'),
(55, 55, 'Ar-Rahman', 'The Most Gracious', 'الرحمن', '27', 'http://quran-audio.example/ar/055.mp3', 'http://quran-audio.example/ur/055.mp3', 'http://quran-audio.example/en/055.mp3'),
(56, 56, 'Al-Waqi''ah', 'The Inevitable', 'الواقعة', '27', 'http://quran-audio.example/ar/056.mp3', 'http://quran-audio.example/ur/056.mp3', 'http://quran-audio.example/en/056.mp3'),
(57, 57, 'Al-Hadid', 'The Iron', 'الحديد', '27', 'http://quran-audio.example/ar/057.mp3', 'http://quran-audio.example/ur/057.mp3', 'http://quran-audio.example/en/057.mp3'),
(58, 58, 'Al-Mujadilah', 'The Pleading Woman', 'المجادلة', '28', 'http://quran-audio.example/ar/058.mp3', 'http://quran-audio.example/ur/058.mp3', 'http://quran-audio.example/en/058.mp3'),
(59, 59, 'Al-Hashr', 'The Exile', 'الحشر', '28', 'http://quran-audio.example/ar/059.mp3', 'http://quran-audio.example/ur/059.mp3', 'http://quran-audio.example/en/059.mp3'),
(60, 60, 'Al-Mumtahanah', 'The Woman to be Examined', 'الممتحنة', '28', 'http://quran-audio.example/ar/060.mp3', 'http://quran-audio.example/ur/060.mp3', 'http://quran-audio.example/en/060.mp3'),
(61, 61, 'As-Saff', 'The Ranks', 'الصف', '28', 'http://quran-audio.example/ar/061.mp3', 'http://quran-audio.example/ur/061.mp3', 'http://quran-audio.example/en/061.mp3'),
(62, 62, 'Al-Jumu''ah', 'Friday', 'الجمعة', '28', 'http://quran-audio.example/ar/062.mp3', 'http://quran-audio.example/ur/062.mp3', 'http://quran-audio.example/en/062.mp3'),
(63, 63, 'Al-Munafiqun', 'The Hypocrites', 'المنافقون', '28', 'http://quran-audio.example/ar/063.mp3', 'http://quran-audio.example/ur/063.mp3', 'http://quran-audio.example/en/063.mp3'),
(64, 64, 'At-Taghabun', 'The Mutual Disillusion', 'التغابن', '28', 'http://quran-audio.example/ar/064.mp3', 'http://quran-audio.example/ur/064.mp3', 'http://quran-audio.example/en/064.mp3'),
(65, 65, 'At-Talaq', 'The Divorce', 'الطلاق', '28', 'http://quran-audio.example/ar/065.mp3', 'http://quran-audio.example/ur/065.mp3', 'http://quran-audio.example/en/065.mp3'),
(66, 66, 'At-Tahrim', 'The Prohibition', 'التحريم', '28', 'http://quran-audio.example/ar/066.mp3', 'http://quran-audio.example/ur/066.mp3', 'http://quran-audio.example/en/066.mp3'),
(67, 67, 'Al-Mulk', 'The Sovereignty', 'الملك', '29', 'http://quran-audio.example/ar/067.mp3', 'http://quran-audio.example/ur/067.mp3', 'http://quran-audio.example/en/067.mp3'),
(68, 68, 'Al-Qalam', 'The Pen', 'القلم', '29', 'http://quran-audio.example/ar/068.mp3', 'http://quran-audio.example/ur/068.mp3', 'http://quran-audio.example/en/068.mp3'),
(69, 69, 'Al-Haqqah', 'The Reality', 'الحاقة', '29', 'http://quran-audio.example/ar/069.mp3', 'http://quran-audio.example/ur/069.mp3', 'http://quran-audio.example/en/069.mp3'),
(70, 70, 'Al-Ma''arij', 'The Ascending Stairways', 'المعارج', '29', 'http://quran-audio.example/ar/070.mp3', 'http://quran-audio.example/ur/070.mp3', 'http://quran-audio.example/en/070.mp3'),
(71, 71, 'Nuh', 'Noah', 'نوح', '29', 'http://quran-audio.example/ar/071.mp3', 'http://quran-audio.example/ur/071.mp3', 'http://quran-audio.example/en/071.mp3'),
(72, 72, 'Al-Jinn', 'The Jinn', 'الجن', '29', 'http://quran-audio.example/ar/072.mp3', 'http://quran-audio.example/ur/072.mp3', 'http://quran-audio.example/en/072.mp3'),
(73, 73, 'Al-Muzzammil', 'The Enwrapped One', 'المزمل', '29', 'http://quran-audio.example/ar/073.mp3', 'http://quran-audio.example/ur/073.mp3', 'http://quran-audio.example/en/073.mp3'),
(74, 74, 'Al-Muddaththir', 'The Cloaked One', 'المدثر', '29', 'http://quran-audio.example/ar/074.mp3', 'http://quran-audio.example/ur/074.mp3', 'http://quran-audio.example/en/074.mp3'),
(75, 75, 'Al-Qiyamah', 'The Resurrection', 'القيامة', '29', 'http://quran-audio.example/ar/075.mp3', 'http://quran-audio.example/ur/075.mp3', 'http://quran-audio.example/en/075.mp3'),
(76, 76, 'Al-Insan', 'Man', 'الإنسان', '29', 'http://quran-audio.example/ar/076.mp3', 'http://quran-audio.example/ur/076.mp3', 'http://quran-audio.example/en/076.mp3'),
(77, 77, 'Al-Mursalat', 'Those Sent Forth', 'المرسلات', '29', 'http://quran-audio.example/ar/077.mp3', 'http://quran-audio.example/ur/077.mp3', 'http://quran-audio.example/en/077.mp3'),
(78, 78, 'An-Naba', 'The Tidings', 'النبأ', '30', 'http://quran-audio.example/ar/078.mp3', 'http://quran-audio.example/ur/078.mp3', 'http://quran-audio.example/en/078.mp3'),
(79, 79, 'An-Nazi''at', 'Those Who Pull Out', 'النازعات', '30', 'http://quran-audio.example/ar/079.mp3', 'http://quran-audio.example/ur/079.mp3', 'http://quran-audio.example/en/079.mp3'),
(80, 80, 'Abasa', 'He Frowned', 'عبس', '30', 'http://quran-audio.example/ar/080.mp3', 'http://quran-audio.example/ur/080.mp3', 'http://quran-audio.example/en/080.mp3'),
(81, 81, 'At-Takwir', 'The Folding Up', 'التكوير', '30', 'http://quran-audio.example/ar/081.mp3', 'http://quran-audio.example/ur/081.mp3', 'http://quran-audio.example/en/081.mp3'),
(82, 82, 'Al-Infitar', 'The Cleaving', 'الانفطار', '30', 'http://quran-audio.example/ar/082.mp3', 'http://quran-audio.example/ur/082.mp3', 'http://quran-audio.example/en/082.mp3'),
(83, 83, 'Al-Mutaffifin', 'The Defrauders', 'المطففين', '30', 'http://quran-audio.example/ar/083.mp3', 'http://quran-audio.example/ur/083.mp3', 'http://quran-audio.example/en/083.mp3'),
(84, 84, 'Al-Inshiqaq', 'The Splitting Open', 'الانشقاق', '30', 'http://quran-audio.example/ar/084.mp3', 'http://quran-audio.example/ur/084.mp3', 'http://quran-audio.example/en/084.mp3'),
(85, 85, 'Al-Buruj', 'The Constellations', 'البروج', '30', 'http://quran-audio.example/ar/085.mp3', 'http://quran-audio.example/ur/085.mp3', 'http://quran-audio.example/en/085.mp3'),
(86, 86, 'At-Tariq', 'The Night Visitor', 'الطارق', '30', 'http://quran-audio.example/ar/086.mp3', 'http://quran-audio.example/ur/086.mp3', 'http://quran-audio.example/en/086.mp3'),
(87, 87, 'Al-A''la', 'The Most High', 'الأعلى', '30', 'http://quran-audio.example/ar/087.mp3', 'http://quran-audio.example/ur/087.mp3', 'http://quran-audio.example/en/087.mp3'),
(88, 88, 'Al-Ghashiyah', 'The Overwhelming', 'الغاشية', '30', 'http://quran-audio.example/ar/088.mp3', 'http://quran-audio.example/ur/088.mp3', 'http://quran-audio.example/en/088.mp3'),
(89, 89, 'Al-Fajr', 'The Dawn', 'الفجر', '30', 'http://quran-audio.example/ar/089.mp3', 'http://quran-audio.example/ur/089.mp3', 'http://quran-audio.example/en/089.mp3'),
(90, 90, 'Al-Balad', 'The City', 'البلد', '30', 'http://quran-audio.example/ar/090.mp3', 'http://quran-audio.example/ur/090.mp3', 'http://quran-audio.example/en/090.mp3'),
(91, 91, 'Ash-Shams', 'The Sun', 'الشمس', '30', 'http://quran-audio.example/ar/091.mp3', 'http://quran-audio.example/ur/091.mp3', 'http://quran-audio.example/en/091.mp3'),
(92, 92, 'Al-Layl', 'The Night', 'الليل', '30', 'http://quran-audio.example/ar/092.mp3', 'http://quran-audio.example/ur/092.mp3', 'http://quran-audio.example/en/092.mp3'),
(93, 93, 'Ad-Duha', 'The Morning Brightness', 'الضحى', '30', 'http://quran-audio.example/ar/093.mp3', 'http://quran-audio.example/ur/093.mp3', 'http://quran-audio.example/en/093.mp3'),
(94, 94, 'Ash-Sharh', 'The Relief', 'الشرح', '30', 'http://quran-audio.example/ar/094.mp3', 'http://quran-audio.example/ur/094.mp3', 'http://quran-audio.example/en/094.mp3'),
(95, 95, 'At-Tin', 'The Fig', 'التين', '30', 'http://quran-audio.example/ar/095.mp3', 'http://quran-audio.example/ur/095.mp3', 'http://quran-audio.example/en/095.mp3'),
(96, 96, 'Al-Alaq', 'The Clinging Clot', 'العلق', '30', 'http://quran-audio.example/ar/096.mp3', 'http://quran-audio.example/ur/096.mp3', 'http://quran-audio.example/en/096.mp3'),
(97, 97, 'Al-Qadr', 'The Night of Decree', 'القدر', '30', 'http://quran-audio.example/ar/097.mp3', 'http://quran-audio.example/ur/097.mp3', 'http://quran-audio.example/en/097.mp3'),
(98, 98, 'Al-Bayyinah', 'The Clear Proof', 'البينة', '30', 'http://quran-audio.example/ar/098.mp3', 'http://quran-audio.example/ur/098.mp3', 'http://quran-audio.example/en/098.mp3'),
(99, 99, 'Az-Zalzalah', 'The Earthquake', 'الزلزلة', '30', 'http://quran-audio.example/ar/099.mp3', 'http://quran-audio.example/ur/099.mp3', 'http://quran-audio.example/en/099.mp3'),
(100, 100, 'Al-Adiyat', 'The Chargers', 'العاديات', '30', 'http://quran-audio.example/ar/100.mp3', 'http://quran-audio.example/ur/100.mp3', 'http://quran-audio.example/en/100.mp3'),
(101, 101, 'Al-Qari''ah', 'The Striking Hour', 'القارعة', '30', 'http://quran-audio.example/ar/101.mp3', 'http://quran-audio.example/ur/101.mp3', 'http://quran-audio.example/en/101.mp3'),
(102, 102, 'At-Takathur', 'The Competition for More', 'التكاثر', '30', 'http://quran-audio.example/ar/102.mp3', 'http://quran-audio.example/ur/102.mp3', 'http://quran-audio.example/en/102.mp3'),
(103, 103, 'Al-Asr', 'Time', 'العصر', '30', 'http://quran-audio.example/ar/103.mp3', 'http://quran-audio.example/ur/103.mp3', 'http://quran-audio.example/en/103.mp3'),
(104, 104, 'Al-Humazah', 'The Slanderer', 'الهمزة', '30', 'http://quran-audio.example/ar/104.mp3', 'http://quran-audio.example/ur/104.mp3', 'http://quran-audio.example/en/104.mp3'),
(105, 105, 'Al-Fil', 'The Elephant', 'الفيل', '30', 'http://quran-audio.example/ar/105.mp3', 'http://quran-audio.example/ur/105.mp3', 'http://quran-audio.example/en/105.mp3'),
(106, 106, 'Quraysh', 'Quraysh', 'قريش', '30', 'http://quran-audio.example/ar/106.mp3', 'http://quran-audio.example/ur/106.mp3', 'http://quran-audio.example/en/106.mp3'),
(107, 107, 'Al-Ma''un', 'Small Kindnesses', 'الماعون', '30', 'http://quran-audio.example/ar/107.mp3', 'http://quran-audio.example/ur/107.mp3', 'http://quran-audio.example/en/107.mp3'),
(108, 108, 'Al-Kawthar', 'Abundance', 'الكوثر', '30', 'http://quran-audio.example/ar/108.mp3', 'http://quran-audio.example/ur/108.mp3', 'http://quran-audio.example/en/108.mp3'),
(109, 109, 'Al-Kafirun', 'The Disbelievers', 'الكافرون', '30', 'http://quran-audio.example/ar/109.mp3', 'http://quran-audio.example/ur/109.mp3', 'http://quran-audio.example/en/109.mp3'),
(110, 110, 'An-Nasr', 'The Help', 'النصر', '30', 'http://quran-audio.example/ar/110.mp3', 'http://quran-audio.example/ur/110.mp3', 'http://quran-audio.example/en/110.mp3'),
(111, 111, 'Al-Masad', 'The Palm Fibre', 'المسد', '30', 'http://quran-audio.example/ar/111.mp3', 'http://quran-audio.example/ur/111.mp3', 'http://quran-audio.example/en/111.mp3'),
(112, 112, 'Al-Ikhlas', 'Sincerity', 'الإخلاص', '30', 'http://quran-audio.example/ar/112.mp3', 'http://quran-audio.example/ur/112.mp3', 'http://quran-audio.example/en/112.mp3'),
(113, 113, 'Al-Falaq', 'The Daybreak', 'الفلق', '30', 'http://quran-audio.example/ar/113.mp3', 'http://quran-audio.example/ur/113.mp3', 'http://quran-audio.example/en/113.mp3'),
(114, 114, 'An-Nas', 'Mankind', 'الناس', '30', 'http://quran-audio.example/ar/114.mp3', 'http://quran-audio.example/ur/114.mp3', 'http://quran-audio.example/en/114.mp3');

INSERT INTO quranic_para VALUES
(1, '1,2', 'Alif Lam Meem', 'Alif Lam Meem', 'الم', 1),
(2, '2', 'Sayaqool', 'The Foolish Will Say', 'سيقول', 2),
(3, '2,3', 'Tilkal Rusul', 'Those Messengers', 'تلك الرسل', 3),
(4, '3,4', 'Lan Tana Lu', 'You Will Not Attain', 'لن تنالوا', 4),
(5, '4', 'Wal Mohsanat', 'And the Married Women', 'والمحصنات', 5),
(6, '4,5', 'La Yuhibbullah', 'Allah Does Not Like', 'لا يحب الله', 6),
(7, '5,6', 'Wa Iza Samiu', 'And When They Hear', 'وإذا سمعوا', 7),
(8, '6,7', 'Wa Lau Annana', 'And Even If We', 'ولو أننا', 8),
(9, '7,8', 'Qalal Malao', 'The Chiefs Said', 'قال الملأ', 9),
(10, '8,9', 'Wa A''lamu', 'And Know', 'واعلموا', 10),
(11, '9,10,11', 'Yatazeroon', 'They Will Make Excuses', 'يعتذرون', 11),
(12, '11,12', 'Wa Mamin Da''abat', 'And There Is No Creature', 'وما من دابة', 12),
(13, '12,13,14', 'Wa Ma Ubrioo', 'And I Do Not Acquit', 'وما أبرئ', 13),
(14, '15,16', 'Rubama', 'Perhaps', 'ربما', 14),
(15, '17,18', 'Subhanallazi', 'Exalted Is He Who', 'سبحان الذي', 15),
(16, '18,19,20', 'Qal Alam', 'He Said, Did I Not', 'قال ألم', 16),
(17, '21,22', 'Iqtaraba', 'Drawn Near', 'اقترب', 17),
(18, '23,24,25', 'Qad Aflaha', 'Successful Indeed', 'قد أفلح', 18),
(19, '25,26,27', 'Wa Qalallazina', 'And Those Who Said', 'وقال الذين', 19),
(20, '27,28,29', 'Amman Khalaq', 'Or Who Created', 'أمن خلق', 20),
(21, '29,30,31,32,33', 'Utlu Ma Oohi', 'Recite What Is Revealed', 'اتل ما أوحي', 21),
(22, '33,34,35,36', 'Wa Manyaqnut', 'And Whoever Is Obedient', 'ومن يقنت', 22),
(23, '36,37,38,39', 'Wa Mali', 'And Why Should I Not', 'وما لي', 23),
(24, '39,40,41', 'Faman Azlam', 'Then Who Is More Unjust', 'فمن أظلم', 24),
(25, '41,42,43,44,45', 'Elahe Yuruddo', 'To Him Is Referred', 'إليه يرد', 25),
(26, '46,47,48,49,50,51', 'Ha Meem', 'Ha Meem', 'حم', 26),
(27, '51,52,53,54,55,56,57', 'Qala Fama Khatbukum', 'He Said, What Is Your Errand', 'قال فما خطبكم', 27),
(28, '58,59,60,61,62,63,64,65,66', 'Qad Sami Allah', 'Allah Has Heard', 'قد سمع الله', 28),
(29, '67,68,69,70,71,72,73,74,75,76,77', 'Tabarakallazi', 'Blessed Is He', 'تبارك الذي', 29),
(30, '78,79,80,81,82,83,84,85,86,87,88,89,90,91,92,93,94,95,96,97,98,99,100,101,102,103,104,105,106,107,108,109,110,111,112,113,114', 'Amma Yatasa''aloon', 'About What Do They Ask', 'عم يتساءلون', 30);

INSERT INTO naat_author VALUES
(1, 'Ahmed Karim', 'احمد کریم', 2, 1),
(2, 'Bilal Qadri', 'بلال قادری', 2, 2),
(3, 'Hamid Ali', 'حامد علی', 1, 3);

INSERT INTO naat_title VALUES
(1, 'Madine Ki Yaad', 1, 'ahmed-karim/madine-ki-yaad.mp3'),
(2, 'Salam Ya Rasool', 1, 'ahmed-karim/salam-ya-rasool.mp3'),
(3, 'Noor Wala Aaya', 2, 'bilal-qadri/noor-wala-aaya.mp3'),
(4, 'Shan e Mustafa', 2, 'bilal-qadri/shan-e-mustafa.mp3'),
(5, 'Marhaba Ya Mustafa', 3, 'hamid-ali/marhaba-ya-mustafa.mp3');

INSERT INTO dua_category VALUES
(1, 'Food', '1,2'),
(2, 'Sleep', '3,4'),
(3, 'Mosque', '5,6'),
(4, 'Home', '7'),
(5, 'Ramadan', '8,9');

INSERT INTO dua_details VALUES
(1, 'Before Eating', 'کھانا کھانے سے پہلے', NULL, 'بسم الله',
 'اللہ کے نام سے', 'In the name of Allah.'),
(2, 'After Eating', 'کھانا کھانے کے بعد', NULL, 'الحمد لله الذي أطعمنا وسقانا وجعلنا مسلمين',
 'تمام تعریفیں اللہ کے لیے ہیں جس نے ہمیں کھلایا، پلایا اور مسلمان بنایا', 'Praise be to Allah who fed us, gave us drink and made us Muslims.'),
(3, 'Before Sleeping', 'سونے سے پہلے', NULL, 'باسمك اللهم أموت وأحيا',
 'اے اللہ! تیرے نام کے ساتھ میں مرتا اور جیتا ہوں', 'In Your name, O Allah, I die and I live.'),
(4, 'After Waking Up', 'جاگنے کے بعد', NULL, 'الحمد لله الذي أحيانا بعد ما أماتنا وإليه النشور',
 'تمام تعریفیں اللہ کے لیے ہیں جس نے ہمیں مارنے کے بعد زندہ کیا اور اسی کی طرف لوٹنا ہے', 'Praise be to Allah who gave us life after He had caused us to die, and to Him is the return.'),
(5, 'Entering the Mosque', 'مسجد میں داخل ہوتے وقت', NULL, 'اللهم افتح لي أبواب رحمتك',
 'اے اللہ! میرے لیے اپنی رحمت کے دروازے کھول دے', 'O Allah, open for me the doors of Your mercy.'),
(6, 'Leaving the Mosque', 'مسجد سے نکلتے وقت', NULL, 'اللهم إني أسألك من فضلك',
 'اے اللہ! میں تجھ سے تیرا فضل مانگتا ہوں', 'O Allah, I ask You of Your bounty.'),
(7, 'Leaving Home', 'گھر سے نکلتے وقت', NULL, 'بسم الله توكلت على الله ولا حول ولا قوة إلا بالله',
 'اللہ کے نام سے، میں نے اللہ پر بھروسہ کیا، اور اللہ کے سوا نہ کوئی طاقت ہے نہ قوت', 'In the name of Allah, I trust in Allah; there is no might and no power except with Allah.'),
(8, 'Intention for Fasting', 'روزہ رکھنے کی نیت', NULL, 'وبصوم غد نويت من شهر رمضان',
 'اور میں نے ماہ رمضان کے کل کے روزے کی نیت کی', 'I intend to keep tomorrow''s fast of the month of Ramadan.'),
(9, 'Breaking the Fast', 'روزہ افطار کرنے کی دعا', NULL, 'اللهم إني لك صمت وبك آمنت وعليك توكلت وعلى رزقك أفطرت',
 'اے اللہ! میں نے تیرے لیے روزہ رکھا، تجھ پر ایمان لایا، تجھ پر بھروسہ کیا اور تیرے رزق سے افطار کیا', 'O Allah, for You I fasted, in You I believe, in You I trust, and with Your provision I break my fast.');

INSERT INTO prayer_time_default VALUES
('pakistan', 1, 1),
('india', 1, 1),
('saudi arabia', 0, 4),
('united states', 0, 2),
('egypt', 0, 5);

COMMIT;
