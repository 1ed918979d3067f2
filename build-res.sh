#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, puts their classes on the class path
# and links their res/ with the app's through Debian's aapt (R classes + Robolectric's resource apk).
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aapt/assets
res=(-S src/main/res)
pkgs=com.lorvaria.cleaner:com.example.uudownload
for scope in compile test; do
  [ -d $T/aars/$scope ] || continue
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for d in $T/aars/$scope/*/; do
    if [ ! -f "$d/AndroidManifest.xml" ]; then
      (cd "$d" && unzip -qo ./*.aar)
      # aapt v1 reads neither <id name=".."/> nor formats on android: attrs inside a styleable
      find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:)#<attr \1#' \
        -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*") format="[^"]*"#\1#' {} +
      for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d $out && python3 jetify.py $out "$j"
      done
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/aapt/assets/
    if [ $scope = compile ]; then
      [ -d "$d/res" ] && res+=(-S "$d/res")
      p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      pkgs+=":$p"
    fi
  done
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/aapt/assets/
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -A $T/aapt/assets -F $T/aapt/resources.ap_ \
  --extra-packages "$pkgs" "${res[@]}"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/aapt/resources.ap_
android_custom_package=com.lanbefen.weather
P
