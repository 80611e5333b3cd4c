#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied, puts their classes where javac and the
# tests find them, and runs Debian's aapt over the app's and the libraries' resources: it writes
# the R classes and the resource package that Robolectric loads.
# Usage: prepare-android.sh <target dir> [<generated R dir> <resource package>]
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
rdir=${2:-$target/generated-sources/r}
apk=${3:-$target/resources.ap_}
x=$target/aar-x

if [ ! -f "$x/.done" ] || [ -n "$(find "$target/aar" -newer "$x/.done" -name '*.aar' | head -1)" ]; then
    rm -rf "$x" "$target/aar-classes" "$target/aar-test-classes"
    mkdir -p "$x" "$target/aar-classes" "$target/aar-test-classes"
    for aar in "$target"/aar/all/*.aar; do
        name=$(basename "$aar" .aar)
        if [ -f "$target/aar/main/$name.aar" ]; then dest=$target/aar-classes; else dest=$target/aar-test-classes; fi
        mkdir -p "$x/$name"
        unzip -q -o "$aar" -d "$x/$name"
        for jar in "$x/$name/classes.jar" "$x/$name"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
        done
        # aapt1 does not know the <id> tag.
        if [ -d "$x/$name/res" ]; then
            find "$x/$name/res" -path '*/values*' -name '*.xml' -print0 |
                xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        fi
    done
    touch "$x/.done"
fi
mkdir -p "$target/classes" "$target/test-classes"
cp -r "$target/aar-classes/." "$target/classes/"
cp -r "$target/aar-test-classes/." "$target/test-classes/"

resargs=(-S "$root/src/main/res")
packages=()
for d in "$x"/*/; do
    name=$(basename "$d")
    [ -f "$target/aar/main/$name.aar" ] || continue
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
packages+=(com.lorvadex.module_user)
extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${resargs[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$rdir" -F "$apk" --extra-packages "$extra"
