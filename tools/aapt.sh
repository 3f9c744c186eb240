#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) with the build folder as $1, after
# maven-dependency-plugin copied
#   $1/aar/*.aar       (compile/runtime-scope AARs: recyclerview and its chain)
#   $1/aar-test/*.aar  (test-scope AARs brought by Robolectric: androidx.test monitor, ...)
# Produces: AAR classes in $1/classes resp. $1/test-classes,
#   R.java for the app and every AAR package in $1/generated-sources/r,
#   compiled resources in $1/app.ap_, and the test_config.properties through which Robolectric
#   finds the manifest and that apk.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
RES=() PKGS=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] && RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in $T/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > $T/aar-x.jar && unzip -q -o $T/aar-x.jar -d $T/test-classes
done
rm -f $T/aar-x.jar
OPT=()
[ -d src/main/assets ] && OPT+=(-A src/main/assets)
[ ${#PKGS[@]} -gt 0 ] && OPT+=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${OPT[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/app.ap_
printf '%s\n' "android_merged_manifest=$PWD/src/main/AndroidManifest.xml" \
  "android_resource_apk=$(cd $T && pwd)/app.ap_" "android_custom_package=com.yunding.tv" \
  > $T/test-classes/com/android/tools/test_config.properties
