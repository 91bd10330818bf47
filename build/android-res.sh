#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs Maven resolved, puts their classes on the
# compile and test classpath, and compiles the app's and the libraries' resources with Debian's
# aapt into target/android/resources.ap_ and the R classes in target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.solririx.bible.free
rm -rf "$T/aars" "$T/generated-sources/r"
mkdir -p "$T/aars" "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android" "$T/tmp"

res_dirs=()
packages=(com.example.jean.jcplayer)

unpack() { # $1 aar file, $2 classes folder, $3 1 when its resources are compiled
  local aar=$1 dest=$2 name dir jar
  name=$(basename "$aar" .aar)
  dir="$T/aars/$name"
  mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$dest" 2>/dev/null
  done
  if [ "$3" = 1 ] && [ -d "$dir/res" ] && [ -f "$dir/R.txt" ]; then
    filter_res "$dir/res"
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
}

# Library resources written for aapt2 and newer platforms, made readable for aapt v1 and API 29.
filter_res() {
  local res=$1 macros
  find "$res" -maxdepth 1 -type d -name '*-v3[0-9]*' -exec rm -rf {} +
  macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$res" || true)
  find "$res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e '/android:lStar/d' \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<macro name="[^"]+">[^<]*</macro>##g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
  while IFS= read -r m; do
    [ -n "$m" ] || continue
    local key val
    key=$(sed -E 's#<macro name="([^"]+)">.*#\1#' <<<"$m")
    val=$(sed -E 's#<macro name="[^"]+">([^<]*)</macro>#\1#' <<<"$m")
    grep -rlF "@macro/$key" "$res" | xargs -r sed -i -E "s#@macro/$key([\"<])#${val//#/\\#}\\1#g" || true
  done <<<"$macros"
  find "$res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i 's#="@id/#="@+id/#g'
}

for aar in $(tr ':' ' ' < "$T/aars-main.txt"); do unpack "$aar" "$T/classes" 1; done
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  grep -qF "$aar" "$T/aars-main.txt" || unpack "$aar" "$T/test-classes" 0
done

extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$APP_PACKAGE" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res -S stubs/res "${res_dirs[@]}" -A src/main/assets \
  --custom-package "$APP_PACKAGE" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/android/resources.ap_"

# core reads ColorStateListItem_android_lStar, whose attribute API 29 lacks.
find "$T/generated-sources/r" -name R.java -print0 | xargs -0 -r sed -i -E \
  's/^(\s*)public static (final )?int ColorStateListItem_lStar\s*=\s*([^;]+);/&\n\1public static \2int ColorStateListItem_android_lStar = \3;/'
