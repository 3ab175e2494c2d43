#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AAR libraries onto the class paths, runs aapt over
# the app's resources and the AARs' into the resource package Robolectric reads and one R class per
# R package, and makes the parcelize compiler plugin fit the unshaded compiler.
# Arguments: <framework-res.apk> <extra R packages, colon-separated> <parts of src/main/java in the build>
set -euo pipefail
framework=$1
extra=$2
parts=$3
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target

# Each part in the build is linked into target/parts under its package path (one source root).
rm -rf "$target/parts"
for part in $parts; do
  mkdir -p "$target/parts/$(dirname "$part")"
  ln -sfn "$base/src/main/java/$part" "$target/parts/$part"
done
mkdir -p "$target/aars" "$target/classes" "$target/test-classes" "$target/generated-sources/aapt"

unpack() { # <aar list file> <classes dir>
  local list=$1 out=$2
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    local name; name=$(basename "$aar" .aar)
    local dir=$target/aars/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      [ -d "$dir/res" ] && python3 "$base/build/android.py" fixres "$dir/res"
      touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    # Kotlin finds an AAR's top-level functions (viewModelScope, androidContext, …) through its
    # META-INF/*.kotlin_module; kept under the AAR's name so that equal module names don't clash.
    if [ -f "$dir/classes.jar" ]; then
      local km; km=$(unzip -Z1 "$dir/classes.jar" 'META-INF/*.kotlin_module' 2>/dev/null | head -1 || true)
      [ -n "$km" ] && mkdir -p "$out/META-INF" && unzip -p "$dir/classes.jar" "$km" > "$out/META-INF/$name.kotlin_module"
    fi
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true; done
    echo "$name"
  done
}

main_aars=$(unpack "$target/aars.txt" "$target/classes")
# test-only AARs (in test-aars.txt but not in aars.txt) go to test-classes
test_only=$(tr ':' '\n' < "$target/test-aars.txt" | grep -vxFf <(tr ':' '\n' < "$target/aars.txt") | paste -sd: || true)
echo "$test_only" > "$target/test-only-aars.txt"
unpack "$target/test-only-aars.txt" "$target/test-classes" > /dev/null

res_args=(-S "$base/src/main/res")
for name in $main_aars; do
  [ -d "$target/aars/$name/res" ] && res_args+=(-S "$target/aars/$name/res")
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/aapt" && mkdir -p "$target/generated-sources/aapt" "$target/aapt/java"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res_args[@]}" "${asset_args[@]}" \
  --output-text-symbols "$target/aapt" -J "$target/aapt/java" -F "$target/app.ap_"
python3 "$base/build/android.py" rclasses "$target" "$base/src/main/AndroidManifest.xml" "$extra" $main_aars
python3 "$base/build/android.py" parcelize "$target/plugins/parcelize-shaded.jar" "$target/plugins/parcelize.jar"
