#!/usr/bin/env bash
# Resource step of the build (run by Maven in generate-sources): unpacks the support library AARs and the
# pull-to-refresh apklib that copy-dependencies put in target/aars, puts their classes in target/classes,
# then has aapt make R (app and library packages) and the resource apk that Robolectric loads.
set -euo pipefail
export LC_ALL=C
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/generated-sources/apklib"
res=(-S src/main/res)
pkgs=()
for f in "$T"/aars/*.aar "$T"/aars/*.apklib; do
  [ -e "$f" ] || continue
  d="${f%.*}"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$(realpath "../$(basename "$f")")")
  fi
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "../../$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "../../$j"); done
  [ -d "$d/src" ] && cp -r "$d/src/." "$T/generated-sources/apklib/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$T/classes/META-INF"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" -F "$T/resources.ap_"
