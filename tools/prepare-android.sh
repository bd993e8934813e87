#!/usr/bin/env bash
# Builds what the Android build tools would: unpacks the AARs (classes into target/classes), runs Debian's
# aapt v1 over the app's and the libraries' res into a resource apk, writes R for the app and each library,
# BuildConfig, and the protobuf classes.
# Usage: prepare-android.sh <project root> <libs target dir> <framework-res.apk> <demo true|false>
set -euo pipefail
ROOT=$1; T=$2; FW=$3; DEMO=$4
AARS=$T/aars; GEN=$T/generated-sources/android
mkdir -p "$AARS" "$T/classes"

for a in "$T"/aar/*.aar; do
  d=$AARS/$(basename "$a" .aar)
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
  done
  # aapt v1 knows no android:lStar (API 31): drop it from the libraries' values
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i '/android:lStar/d' {} + 2>/dev/null || true
done

RES=(-S "$ROOT/src/main/res")
for d in "$AARS"/*/; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res"); done
# The app's assets and the assets/ of the jars (as Android packs them), in one folder for aapt
rm -rf "$T/assets"; mkdir -p "$T/assets"
[ -d "$T/jar-assets/assets" ] && cp -r "$T/jar-assets/assets/." "$T/assets/"
[ -d "$ROOT/src/main/assets" ] && cp -r "$ROOT/src/main/assets/." "$T/assets/"
ASSETS=(-A "$T/assets")
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" "${RES[@]}" \
  "${ASSETS[@]}" -I "$FW" -F "$T/resources.ap_" -J "$GEN" --output-text-symbols "$T" \
  --extra-packages de.velneto.triptracker

java "$ROOT/tools/GenR.java" "$T/R.txt" "$GEN" "$AARS"

mkdir -p "$GEN/de/velneto/triptracker"
cat > "$GEN/de/velneto/triptracker/BuildConfig.java" <<JAVA
package de.velneto.triptracker;

public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "de.velneto.speedo.android";
    public static final boolean DEMO = $DEMO;
}
JAVA

if [ -n "$(ls "$ROOT"/src/main/proto/*.proto 2>/dev/null)" ]; then
  chmod +x "$T/protoc/protoc.exe"
  "$T/protoc/protoc.exe" --java_out=lite:"$GEN" -I "$ROOT/src/main/proto" "$ROOT"/src/main/proto/*.proto
fi
