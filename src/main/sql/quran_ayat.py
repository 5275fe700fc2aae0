"""Fills quranic_ayat in the database asset from the npm package quran-json 3.1.2.

Usage: python3 quran_ayat.py <quran-json-3.1.2.tgz> <quran_2.sqlite>

The package holds the Arabic (Uthmani) text and one translation each in en, ur, ru, es and tr.
Each translation column takes the text in its translator's language; the German, Italian,
Persian and Portuguese columns take the English text. Para comes from the 30 para starts below,
where quranic_para names each para's first words.
"""
import json
import sqlite3
import sys
import tarfile

# (surah, ayah) where each para starts
PARA_STARTS = [(1, 1), (2, 142), (2, 253), (3, 92), (4, 24), (4, 148), (5, 83), (6, 111), (7, 88), (8, 41),
               (9, 94), (11, 6), (12, 53), (15, 1), (17, 1), (18, 75), (21, 1), (23, 1), (25, 21), (27, 60),
               (29, 45), (33, 31), (36, 22), (39, 32), (41, 47), (46, 1), (51, 31), (58, 1), (67, 1), (78, 1)]

# each translation column and the package's language it takes
TRANSLATIONS = {"kanzul_iman": "ur", "jalandhry": "ur", "irfan_ul_quran": "ur", "yusufali": "en", "shakir": "en",
                "pickthall": "en", "arberry": "en", "muhammad_ibn_rassoul": "en", "bubenheim_elyas": "en",
                "zaidan": "en", "piccardo": "en", "makarem": "en", "ansarian": "en", "ghomshei": "en",
                "elhayek": "en", "kuliev": "ru", "osmanov": "ru", "porokhova": "ru", "cortes": "es", "ozturk": "tr"}
COLUMNS = ["ID", "SoratNo", "AyatNo", "Para", "AyatNoArab", "ParaArab", "Arabic", "IndoPak"] + list(TRANSLATIONS)


def arabic_digits(number):
    return "".join(chr(0x0660 + int(d)) for d in str(number))


def main(package, database):
    files = {"dist/quran.json": "ar"}
    files.update(("dist/quran_%s.json" % lang, lang) for lang in set(TRANSLATIONS.values()))
    surahs = {}
    with tarfile.open(package) as tar:
        for member in tar:
            lang = files.get(member.name[len("package/"):])
            if lang:
                surahs[lang] = json.load(tar.extractfile(member))
    rows = []
    para = 0
    for surah in surahs["ar"]:
        for verse in surah["verses"]:
            if para < len(PARA_STARTS) and PARA_STARTS[para] == (surah["id"], verse["id"]):
                para += 1
            translated = [surahs[lang][surah["id"] - 1]["verses"][verse["id"] - 1]["translation"]
                          for lang in TRANSLATIONS.values()]
            rows.append([len(rows) + 1, surah["id"], verse["id"], para, arabic_digits(verse["id"]), arabic_digits(para),
                         verse["text"], verse["text"]] + translated)
    with sqlite3.connect(database) as db:
        db.executemany("INSERT INTO quranic_ayat (%s) VALUES (%s)" % (",".join(COLUMNS), ",".join("?" * len(COLUMNS))), rows)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])
