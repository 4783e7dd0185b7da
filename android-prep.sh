#!/bin/bash
# Run by maven-antrun-plugin (generate-sources):  bash android-prep.sh <basedir> <build dir>
# Unpacks the AAR/apklib dependencies, has aapt make R and the resource apk, and writes the
# test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
BASE=$1; OUT=$2; RES=(); PKGS=(com.calbenex.lib)
X=$OUT/aar-x
rm -rf "$X"; mkdir -p "$X" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$OUT/generated-sources/r"
for f in "$OUT"/aars/*.aar "$OUT"/aars/*.apklib "$OUT"/aars-test/*.aar; do
  [ -e "$f" ] || continue
  n=$(basename "$f"); n=${n%.*}
  unzip -q -o "$f" -d "$X/$n"
  case "$f" in */aars-test/*) dest=$OUT/test-classes ;; *) dest=$OUT/classes ;; esac
  for j in "$X/$n/classes.jar" "$X/$n"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi
  done
  [[ "$f" == */aars-test/* ]] && continue
  if [ -d "$X/$n/res" ] && [ -n "$(ls -A "$X/$n/res")" ]; then RES+=(-S "$X/$n/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$X/$n/AndroidManifest.xml" | head -1)
  # a library with resources needs its own R (apklibs ship no R.txt but need one)
  if [[ "$f" == *.apklib ]] || [ -s "$X/$n/R.txt" ]; then PKGS+=("$pkg"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -S "$BASE/src/main/res" "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$OUT/generated-sources/r" --extra-packages "$EXTRA" -F "$OUT/resources.ap_"
# the app keeps its own Manifest class (the permission) in src/main/java
find "$OUT/generated-sources/r" -name Manifest.java -delete
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
PROPS
