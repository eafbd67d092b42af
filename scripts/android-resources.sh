#!/usr/bin/env bash
# Unpacks the AAR libraries into target/classes, links the resources with Debian's aapt (R classes and
# the resource apk) and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd) t=$(pwd)/target
rm -rf "$t/aars" "$t/generated-sources/r" && mkdir -p "$t/aars" "$t/classes" "$t/generated-sources/r" "$t/android" "$t/generated-test-resources/android/com/android/tools"
res=() pkgs=()
for aar in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"; done
  if [ -d "$d/res" ]; then
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$t/classes/META-INF/MANIFEST.MF" "$t/classes/module-info.class"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --custom-package com.seldefen.mexicoradios --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/android/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.seldefen.mexicoradios\n' \
  "$base/src/main/AndroidManifest.xml" "$t/android/resources.ap_" > "$t/generated-test-resources/android/com/android/tools/test_config.properties"
