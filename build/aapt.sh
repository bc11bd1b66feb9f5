#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files and runs Debian's aapt on the app's and the AARs' resources:
# makes target/generated-sources/r (com.talritix.assistant.R and the AARs' R classes) and target/resources.ap_.
# Usage: aapt.sh <basedir> <target dir> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; framework=$3
aars=$target/aars; mkdir -p "$aars" "$target/aars-test"
changed=0
for dir in main test; do
  out=$aars; [ "$dir" = test ] && out=$target/aars-test
  for aar in "$target/aar-files/$dir"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar); dest=$out/$name
    if [ ! -d "$dest" ] || [ "$aar" -nt "$dest" ]; then
      rm -rf "$dest"; mkdir -p "$dest"; changed=1
      if [ "$dir" = main ]; then
        unzip -qo "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml R.txt 'assets/*' -d "$dest" || [ $? -eq 11 ]
        find "$dest/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} + 2>/dev/null || true
      else
        unzip -qo "$aar" classes.jar 'libs/*' -d "$dest" || [ $? -eq 11 ]
      fi
      touch "$dest"
    fi
  done
  for dest in "$out"/*; do
    [ -d "$dest" ] || continue
    [ -e "$target/aar-files/$dir/$(basename "$dest").aar" ] || { rm -rf "$dest"; changed=1; }
  done
done
[ $changed -eq 1 ] && rm -f "$target/aar-classes.jar" "$target/resources.ap_"
ap=$target/resources.ap_
if [ -f "$ap" ] && [ -z "$(find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" "$base/src/main/assets" -newer "$ap" 2>/dev/null | head -1)" ]; then
  exit 0
fi
args=(-S "$base/src/main/res"); extra=()
for dest in "$aars"/*; do
  [ -d "$dest/res" ] && args+=(-S "$dest/res")
  if [ -s "$dest/R.txt" ] && [ -f "$dest/AndroidManifest.xml" ]; then
    extra+=("$(grep -o 'package="[^"]*"' "$dest/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
pkgs=$(IFS=:; echo "${extra[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${args[@]}" "${assets[@]}" -J "$target/generated-sources/r" --custom-package com.talritix.assistant \
  ${pkgs:+--extra-packages "$pkgs"} -F "$ap"
