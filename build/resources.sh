#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the build folder, target/ unless given as $1) and runs aapt over the app's and the AARs' resources.
set -euo pipefail
T=${1:-target}; mkdir -p "$T"; T=$(cd "$T" && pwd); A=$T/aars; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r
res=(); pkgs=()
for aar in $A/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  out=$T/classes; case "$d" in */androidx.test.*) out=$T/test-classes;; esac  # Robolectric's own AARs serve the tests only
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)  # the app's asset files go into the apk Robolectric reads
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" ${assets[@]+"${assets[@]}"} \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages tv.tok:com.bilibili.boxing_impl${extra:+:$extra}
# Tells Robolectric where the linked resources and the manifest are.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
