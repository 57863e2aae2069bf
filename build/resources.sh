#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to $target/aars (and $target/test-aars), puts their classes on the class path,
# compiles src/main/res (with each AAR's res/) by Debian's aapt into the resource package that
# Robolectric loads, compiles aapt's R classes, and writes Robolectric's test_config.properties.
set -euo pipefail
target=${1:-target}
mkdir -p "$target"; target=$(cd "$target" && pwd)
base=$(pwd)
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes" -x 'META-INF/*'
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
# AARs that only the tests use (androidx.test:monitor, which Robolectric brings): classes for the tests.
for aar in "$target"/test-aars/*.aar; do
  [ -f "$target/aars/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$target/aar/test.jar"
  unzip -qo "$target/aar/test.jar" -d "$target/test-classes" -x 'META-INF/*'
done
# The assets: the app's own, and flot, jQuery and jqMath from the npm registry (build/assets.sh).
rm -rf "$target/assets"; mkdir -p "$target/assets"
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/assets/"
[ -f build/assets.sh ] && bash build/assets.sh "$target/assets"
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -A "$target/assets" -F "$target/resources.ap_" -J "$target/generated-sources/r"
javac -nowarn -d "$target/classes" $(find "$target/generated-sources/r" -name R.java)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$target/assets
android_custom_package=com.lanrerel.android.financial_calculator
PROPS
