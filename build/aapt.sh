#!/usr/bin/env bash
# Compiles src/main/res with the AARs' resources through Debian's aapt (API 29 framework), unpacks
# the AARs' classes into target/classes, checks the committed R.java against aapt's table and
# writes the libraries' R classes and Robolectric's test_config.properties.
# Usage: aapt.sh <basedir> <target> <app package> <framework-res.apk>
set -euo pipefail
base=$1; target=$2; pkg=$3; framework=$4
aardir=$target/aar
mkdir -p "$aardir" "$target/classes" "$target/aapt-app-r" "$target/generated-sources/aapt"
res_dirs=(-S "$base/src/main/res")
IFS=':' read -r -a entries < "$target/aars.txt" || true
for aar in "${entries[@]}"; do
  [[ $aar == *.aar ]] || continue
  name=$(basename "$aar" .aar)
  dir=$aardir/$name
  if [ ! -d "$dir" ]; then
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt1 wants <item type="id">, no format= on redefined android: attrs, and @+id for
      # forward references in layouts.
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr\s+format="[^"]*"\s+(name="android:[^"]+")/<attr $1/g' {} +
      find "$dir/res" -name '*.xml' ! -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"; done
  [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  "${res_dirs[@]}" -J "$target/aapt-app-r" --output-text-symbols "$target" -F "$target/resources.ap_"
python3 "$base/build/r_classes.py" "$base/src/main/java/${pkg//.//}/R.java" "$target/R.txt" "$aardir" \
  "$target/generated-sources/aapt" ir.fenlatra.groupbox
assets=$base/src/main/assets; [ -d "$assets" ] || assets=$target/merged-assets; mkdir -p "$assets"
conf=$target/generated-test-resources/aapt/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$assets
android_custom_package=$pkg
PROPS
