#!/usr/bin/env bash
# Builds what a Gradle Android build would: the aars' classes go into target/classes, their
# resources and the app's are compiled and linked by Debian's aapt2 with the ids of the two
# hand-written R classes kept, and Robolectric is told where the result is.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
flat=$target/res-flat
gen=$target/generated-sources/r
rm -rf "$flat" "$gen"
mkdir -p "$flat" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

links=()
packages=()
for file in "$target"/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=$target/aar-unpacked/$name
  rm -rf "$aar"; mkdir -p "$aar"
  unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qqo "$aar/classes.jar" -d "$target/classes"
  for jar in "$aar"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d "$target/classes"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    # Android 10's framework-res has no android:lStar
    find "$aar/res" -path '*values*' -name '*.xml' -exec sed -i '/android:lStar/d' {} +
    aapt2 compile --dir "$aar/res" -o "$flat/$name.zip"
    links+=(-R "$flat/$name.zip")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done

# The hand-written R classes fix the ids of the app's resources.
ids=$target/stable-ids.txt
for r in "$base"/src/main/java/com/obtatra/aom/R.java "$base"/src/main/java/com/norsabex/sdk/hksbd/R.java; do
  awk '/class [a-z]+ *\{/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1) }
       /static int [A-Za-z0-9_]+ *= *[0-9]+/ { gsub(/;/, ""); name = $4; if (type == "style") gsub(/_/, ".", name)
                                                printf "com.obtatra.aom:%s/%s = 0x%x\n", type, name, $6 }' "$r"
done | sort -u > "$ids"

aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" --stable-ids "$ids" \
  --auto-add-overlay --java "$gen" --extra-packages "$extra" -o "$target/resources.ap_" \
  "${links[@]}" -R "$flat/app.zip"
rm -f "$gen/com/obtatra/aom/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.obtatra.aom
EOF
