#!/usr/bin/env bash
# Called by pom.xml in generate-sources: prepare-android.sh <copied AARs> <classes out> <R sources out> <resources apk out> <framework-res.apk>
# Unpacks every AAR, puts its classes.jar and libs/*.jar onto the class path (the classes folder), and has aapt make
# R (for the app and for every AAR's package) and the resources apk that Robolectric reads.
set -euo pipefail
aars=$1 classes=$2 rdir=$3 apk=$4 framework=$5
cd "$(dirname "$0")"
args=(-S src/main/res)
pkgs=()
mkdir -p "$classes" "$rdir"
for f in "$aars"/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/*' -d "$classes" >/dev/null 2>&1
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets "${args[@]}" \
  -I "$framework" -J "$rdir" --extra-packages "$extra" -F "$apk"
