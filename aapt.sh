#!/usr/bin/env bash
# Puts the classes of the AARs that Maven copied into target/aars on the class paths and links the
# app's and the libraries' resources with aapt2 into target/android/resources.apk and R.java.
# Usage (run by Maven in generate-sources): aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
work=$target/android
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/flat" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

packages=()
links=()
extract() { # <aar> <classes dir> [link]
  local name dir
  name=$(basename "$1" .aar)
  dir=$work/aar/$name
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  [ -n "${3:-}" ] || return 0
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
    links+=(-R "$work/flat/$name.zip")
  fi
}

for aar in "$target"/aars/main/*.aar; do
  extract "$aar" "$target/classes" link
done
for aar in "$target"/aars/test/*.aar; do
  [ -f "$target/aars/main/$(basename "$aar")" ] || extract "$aar" "$target/test-classes"
done

aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$work/resources.apk" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" --auto-add-overlay \
  --java "$target/generated-sources/r" --custom-package fr.brimetix.android.lexique \
  --extra-packages "$extra" "${links[@]}" -R "$work/flat/app.zip"
