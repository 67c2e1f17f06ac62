#!/bin/sh
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies has put
# the runtime AARs in target/aar and the test-only AARs in target/aar-test.
#  0. target/stable-ids.txt from the three hand-written R classes, so aapt2 keeps their ids
#  1. every AAR's classes.jar and libs/*.jar -> target/classes (test-only AARs -> target/test-classes)
#  2. aapt2 (Debian package "aapt"): AAR res + app res -> target/app.ap_ (resources.arsc, binary
#     manifest, assets), ids pinned by target/stable-ids.txt; R.java for each library package with an R.txt
#  3. javac those library R classes into target/classes (the app's own R is hand-written: aapt2's is deleted)
#  4. com/android/tools/test_config.properties tells Robolectric where the resource APK and the manifest are
#     (without the manifest Robolectric runs the app with a default targetSdkVersion, not the manifest's)
set -eu
T=$PWD/target
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1"; }
rm -rf "$T/aar-x" "$T/flat" "$T/r"
mkdir -p "$T/aar-x" "$T/flat" "$T/r" "$T/classes" "$T/test-classes/com/android/tools"
LINK=""; PKGS=":com.bigkoo.pickerview"
for r in com/daldevan/easefind com/daldevan/findmodel com/norvavel/commonframework; do
  awk '/static final class/ { t = $5 }
       /public static int [A-Za-z0-9_]+ *= *(0x[0-9a-fA-F]+|[0-9]+);/ {
         if (t != "styleable") { v = $6; sub(/;/, "", v); if (v !~ /^0x/) v = sprintf("0x%08x", v)
           print "com.daldevan.easefind:" t "/" $4 " = " v } }' "src/main/java/$r/R.java"
done | sort -u > "$T/stable-ids.txt"
for a in "$T"/aar/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then aapt2 compile --dir "$d/res" -o "$T/flat/$n.zip"; LINK="$LINK -R $T/flat/$n.zip"; fi
  if [ -d "$d/assets" ]; then LINK="$LINK -A $d/assets"; fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$(pkg "$d/AndroidManifest.xml")"; fi
done
for a in "$T"/aar-test/*.aar; do
  d=$T/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" classes.jar -d "$d" && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done
aapt2 compile --dir src/main/res -o "$T/flat/app.zip"
if [ -d src/main/assets ]; then LINK="$LINK -A src/main/assets"; fi
aapt2 link -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --stable-ids "$T/stable-ids.txt" --auto-add-overlay $LINK -R "$T/flat/app.zip" \
  -o "$T/app.ap_" --java "$T/r" --extra-packages "${PKGS#:}"
rm "$T/r/$(pkg src/main/AndroidManifest.xml | tr . /)/R.java"
javac -nowarn --release 8 -d "$T/classes" $(find "$T/r" -name R.java)
echo "android_resource_apk=$T/app.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
echo "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" >> "$T/test-classes/com/android/tools/test_config.properties"
rm -rf "$T/aar" "$T/aar-test"  # copy-dependencies never deletes a stale AAR: start afresh each build
