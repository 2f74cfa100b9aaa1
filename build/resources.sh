#!/usr/bin/env bash
# Unpacks the AndroidX AARs, links the app's and the libraries' resources with Debian's aapt2 and
# writes the R classes and Robolectric's test_config.properties. Run by Maven at generate-sources
# with the build directory ($1).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
AAPT2=/usr/lib/android-sdk/build-tools/debian/aapt2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/res-compiled $T/classes $T/test-classes
# The sources to compile: src/main/java and stubs.
rm -rf $T/src && mkdir -p $T/src && cp -r src/main/java/. stubs/. $T/src/

packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # framework-res.apk (API 29) lacks android:attr/lStar.
    find "$dir/res" -name 'values*.xml' -exec sed -i '/<attr name="android:lStar"\/>/d' {} +
    [ -f $T/res-compiled/$name.zip ] || $AAPT2 compile --dir "$dir/res" -o $T/res-compiled/$name.zip
    packages+=("$pkg")
  fi
done

# Every resource id that the code holds as a number keeps that number.
python3 - "$T" <<'EOF'
import re, pathlib, sys
types = {0x03: 'array', 0x04: 'attr', 0x06: 'color', 0x08: 'drawable', 0x09: 'id', 0x0c: 'layout', 0x11: 'string'}
ids = {}
for path in pathlib.Path('src/main/java').rglob('*.java'):
    for name, value in re.findall(r'\bint\s+(\w+)\s*=\s*(21\d{8}|0x7f[0-9a-fA-F]{6})\s*;', path.read_text()):
        value = int(value, 0)
        ids[f'com.seldelin.calendar:{types[(value >> 16) & 0xff]}/{name}'] = value
pathlib.Path(sys.argv[1] + '/stable-ids.txt').write_text(''.join(f'{k} = 0x{v:08x}\n' for k, v in sorted(ids.items())))
EOF

rm -f $T/res-compiled/app.zip
$AAPT2 compile --dir src/main/res -o $T/res-compiled/app.zip
libs=()
for zip in $T/res-compiled/*.zip; do [ "$zip" != $T/res-compiled/app.zip ] && libs+=(-R "$zip"); done
$AAPT2 link -I $FRAMEWORK --manifest src/main/AndroidManifest.xml "${libs[@]}" -R $T/res-compiled/app.zip \
  --auto-add-overlay --stable-ids $T/stable-ids.txt --java $T/src \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -o $T/resources.ap_
# androidx.core reads ColorStateListItem_android_lStar: give it the index of ColorStateListItem_lStar.
find $T/src -name R.java -exec sed -i -E \
  's/^(\s*public static (final )?int ColorStateListItem_)lStar(\s*=\s*[0-9]+;)/&\n\1android_lStar\3/' {} +

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T/resources.ap_)
android_custom_package=com.seldelin.calendar
EOF
