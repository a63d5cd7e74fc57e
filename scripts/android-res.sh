#!/usr/bin/env bash
# Unpacks the AAR libraries (classes into the class folders, resources for aapt) and compiles
# the app's manifest and resources with Debian's aapt into R.java and the resource apk that
# Robolectric loads. Called by Maven (generate-sources) as: android-res.sh <buildDir>
set -euo pipefail
cd "$(dirname "$0")/.."
B=$1
FW=/usr/share/android-framework-res/framework-res.apk
AARS=$B/aars
mkdir -p "$AARS" "$B/classes" "$B/test-classes/com/android/tools" "$B/generated-sources/aapt"

unpack() { # aar, class folder
  local aar=$1 out=$AARS/$(basename "$1" .aar)
  if [ ! -d "$out" ]; then
    mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    # aapt 1 reads ids only as <item type="id">
    if [ -d "$out/res" ]; then
      grep -rl '<id name=' "$out/res" 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]+)" ?/>#<item type="id" name="\1"/>#g' || true
    fi
  fi
  for j in "$out/classes.jar" "$out"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qq -o "$j" -d "$2" -x 'META-INF/*' 2>/dev/null || true; fi
  done
  echo "$out"
}

main_aars=$(tr ':' '\n' < "$B/aars-main.txt" | grep '\.aar$' || true)
test_aars=$(tr ':' '\n' < "$B/aars-test.txt" | grep '\.aar$' | grep -vxF "$main_aars" || true)
res_args=() pkgs=()
for aar in $main_aars; do
  out=$(unpack "$aar" "$B/classes")
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then res_args+=(-S "$out/res"); fi
  if [ -s "$out/R.txt" ]; then
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $test_aars; do unpack "$aar" "$B/test-classes" > /dev/null; done

# aapt 1 knows the framework of API 29; newer libraries use the attribute android:lStar.
# A tiny package "android" declaring it at its real id lets aapt read them.
LSTAR=$B/lstar/lstar.apk
if [ ! -f "$LSTAR" ]; then
  mkdir -p "$B/lstar/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$B/lstar/AndroidManifest.xml"
  cat > "$B/lstar/res/values/values.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$B/lstar/AndroidManifest.xml" -S "$B/lstar/res" -F "$LSTAR"
fi

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
IFS=: ; extra="${pkgs[*]}"; unset IFS
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" -I "$LSTAR" \
  "${assets[@]}" -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
  -J "$B/generated-sources/aapt" -F "$B/resources.ap_" 2>&1 | { grep -v 'entry index\|entry count' || true; }

# the app keeps its own Manifest class (src/main/java)
rm -f "$B/generated-sources/aapt/bg/abv/andro/emailapp/Manifest.java"

cat > "$B/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=bg.abv.andro.emailapp
PROPS
