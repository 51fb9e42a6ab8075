#!/usr/bin/env bash
# Builds the Android side of the app for Maven (generate-sources):
#  - unpacks the AARs that Maven copied to target/aar-files/{main,test} and puts their classes on
#    the main and test class paths (target/classes, target/test-classes),
#  - compiles the resources of the AARs and of src/main/res with Debian's aapt2,
#  - links them against the given framework-res.apk into target/resources.ap_, keeping the ids of
#    the committed R.java (--stable-ids made from it here), and writes the libraries' R classes.
set -euo pipefail
framework_res=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
app_package=com.zalbefen.phone.protect

mkdir -p "$target/classes" "$target/test-classes" "$target/res-compiled" "$target/assets"
rm -rf "$target/generated-sources/r" "$target/res-compiled"/*
mkdir -p "$target/generated-sources/r"

unpack_classes() { # $1: folder of .aar files, $2: folder to unpack them to, $3: class output folder
    local file aar jar
    rm -rf "$2"
    for file in "$1"/*.aar; do
        [ -f "$file" ] || continue
        aar=$2/$(basename "$file" .aar)/
        mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$3"
        done
    done
    return 0
}
unpack_classes "$target/aar-files/main" "$target/aars" "$target/classes"
unpack_classes "$target/aar-files/test" "$target/test-aars" "$target/test-classes"

overlays=()
packages=()
for aar in "$target"/aars/*/; do
    name=$(basename "$aar")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$package" ] && packages+=("$package")
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        aapt2 compile --dir "$aar/res" -o "$target/res-compiled/$name.zip"
        overlays+=(-R "$target/res-compiled/$name.zip")
    fi
done
aapt2 compile --dir "$base/src/main/res" -o "$target/res-compiled/app.zip"
overlays+=(-R "$target/res-compiled/app.zip")

# One line a resource: "com.zalbefen.phone.protect:string/app_name = 0x7f12001e". Style names
# stand in R.java with '_' where the resource has '.'.
awk -v pkg="$app_package" '
    /public static final class [a-z]+ *\{/ { type = $5 }
    /public static int [A-Za-z0-9_]+ *= *0x[0-9a-f]+;/ {
        name = $4; id = $6; sub(/;/, "", id)
        if (type == "style") gsub(/_/, ".", name)
        print pkg ":" type "/" name " = " id
    }' "$base/src/main/java/com/zalbefen/phone/protect/R.java" > "$target/stable-ids.txt"

extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$target/resources.ap_" -I "$framework_res" \
    --manifest "$base/src/main/AndroidManifest.xml" \
    --auto-add-overlay --warn-manifest-validation --stable-ids "$target/stable-ids.txt" \
    --java "$target/generated-sources/r" --extra-packages "$extra" \
    "${overlays[@]}"
# The committed R.java stays the app's R.
rm -f "$target/generated-sources/r/${app_package//.//}/R.java"
