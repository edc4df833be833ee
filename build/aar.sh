#!/bin/bash
# Unpacks the AARs that Maven resolved (target/aars-*.txt) into the class folders, then runs
# Debian's aapt once over the app's and the libraries' resources: it writes R for every package
# and the resources apk that Robolectric reads through test_config.properties.
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
work=$target/aar
rm -rf "$work" && mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$work/assets"

res_args=() packages=()
unpack() { # $1 aar, $2 class folder
  local dir=$work/$(basename "$1" .aar)
  [ -d "$dir" ] && return 0
  mkdir -p "$dir" && unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
  done
  if [ -d "$dir/res" ]; then
    # aapt v1 reads no <id name="x"/> entries
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$work/assets/"
  local pkg
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  return 0
}
split() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }
for aar in $(split "$target/aars-main.txt"); do unpack "$aar" "$target/classes"; done
for aar in $(split "$target/aars-test.txt"); do unpack "$aar" "$target/test-classes"; done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$work/assets" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$work/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyrira.citizenoutreachoffline
EOF
