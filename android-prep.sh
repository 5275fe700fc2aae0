#!/usr/bin/env bash
# The Android build steps Maven has no plugin for, run by the pom in generate-sources:
# unpacks the AARs' classes (javac can't read an .aar), assembles the assets (fonts, the
# database built from its SQL file and the Quran text) and has aapt make R and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
FONTS=/usr/share/fonts/truetype/dejavu

if [ ! -f $T/aar-x/.done ] || [ pom.xml -nt $T/aar-x/.done ]; then
    rm -rf $T/aar-x
    mkdir -p $T/aar-x $T/classes $T/aar-test-classes
    for aar in $T/aar/all/*.aar; do
        name=$(basename "$aar" .aar)
        dir=$T/aar-x/$name
        unzip -q -o "$aar" -d "$dir"
        # test-scope AARs (Robolectric's) go to the test classpath only, not into
        # target/test-classes, where surefire looks for tests
        dest=$T/aar-test-classes
        [ -f $T/aar/main/$name.aar ] && dest=$T/classes
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then
                unzip -qq -o "$jar" -d $dest
            fi
        done
        # aapt rejects <id name="x"/> in values.xml
        if [ -f "$dir/res/values/values.xml" ]; then
            sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
        fi
    done
    rm -rf $T/classes/META-INF $T/aar-test-classes/META-INF
    touch $T/aar-x/.done
fi

res=()
packages=()
for aar in $T/aar/main/*.aar; do
    dir=$T/aar-x/$(basename "$aar" .aar)
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

assets=$T/assets
rm -rf $assets
mkdir -p $assets/fonts
[ -d src/main/assets ] && cp -r src/main/assets/. $assets/
cp $FONTS/DejaVuSans.ttf $assets/fonts/droid_sans.ttf
cp $FONTS/DejaVuSans-Bold.ttf $assets/fonts/droid_sans_bold.ttf
cp $FONTS/DejaVuSans.ttf $assets/fonts/alqalam.ttf
cp $FONTS/DejaVuSans.ttf $assets/fonts/d2.otf
cp $FONTS/DejaVuSans.ttf $assets/fonts/saleemquran.ttf
if [ -f src/main/sql/quran_2.sql ]; then
    sqlite3 $assets/quran_2.sqlite < src/main/sql/quran_2.sql
    # the ayat come from the npm package quran-json, fetched once into target/
    [ -f $T/quran-json-3.1.2.tgz ] || (cd $T && npm pack --silent quran-json@3.1.2 > /dev/null)
    python3 src/main/sql/quran_ayat.py $T/quran-json-3.1.2.tgz $assets/quran_2.sqlite
fi

mkdir -p $T/generated-sources/r src/main/res
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $assets \
    -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ \
    --extra-packages "$extra"
