#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin unpacked the AARs.
#  - puts each AAR's classes.jar (and libs/*.jar) into target/classes (test-only AARs: target/test-classes)
#  - runs Debian's aapt v1 over src/main/res + every AAR's res/ -> R.java for the app and every library package,
#    and target/resources.ap_ (binary resources + manifest + assets) for Robolectric
#  - writes com/android/tools/test_config.properties for Robolectric 4.18.1
set -euo pipefail
BASE=${1:-.}; T=${2:-$BASE/target}; EXCLUDES=${3:-}
MAIN=$T/aars/main; TEST=$T/aars/test
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# sources: src/main/java and stubs/ (stand-ins) copied into one root, less the pom's app.excludes globs
SRC=$T/src-main
rm -rf "$SRC"; mkdir -p "$SRC"
cp -r "$BASE/src/main/java/." "$SRC/"
[ -d "$BASE/stubs" ] && cp -r "$BASE/stubs/." "$SRC/"
(
  cd "$SRC"; shopt -s globstar nullglob; set -f
  for p in $EXCLUDES; do set +f; rm -rf -- $p; set -f; done
)

# 0. unzip the AAR files that maven-dependency-plugin copied into aars/{main,test}/*.aar
for f in "$MAIN"/*.aar "$TEST"/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
done

# 1. classes
unzip_classes() { # $1 = unpacked aar dir, $2 = dest
  local j
  for j in "$1"/classes.jar "$1"/libs/*.jar; do
    # keep META-INF: kotlinc needs META-INF/*.kotlin_module to see top-level (extension) functions
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  return 0
}
for d in "$MAIN"/*/; do unzip_classes "$d" "$T/classes"; done
for d in "$TEST"/*/; do
  [ -d "$MAIN/$(basename "$d")" ] || unzip_classes "$d" "$T/test-classes"
done

# 2. resources: app first (wins), then libraries
export FRAMEWORK_ATTRS="$T/framework-attrs.txt"
aapt dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$FRAMEWORK_ATTRS"
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$MAIN"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ "$d/res-v1" -nt "$d/res" ] || python3 "$(dirname "$0")/fix-aar-res.py" "$d/res" "$d/res-v1" >/dev/null
    RES_ARGS+=(-S "$d/res-v1")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && PKGS+=("$p")
  fi
done
PKGS+=(mx.com.telvinix.mposintegration)   # the payment library reads its own R.string from the app's res
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")

rm -rf "$T/generated-sources/r" "$T/aapt-r"; mkdir -p "$T/generated-sources/r" "$T/aapt-r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$T/aapt-r" \
  -F "$T/resources.ap_"

# app R.java -> a source root (constants: switch on R ids works); every library R -> compiled straight into
# target/classes (49 copies of a 2 MB R.java would slow kotlinc and javac down)
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
PKGDIR=${PKG//.//}
mkdir -p "$T/generated-sources/r/$PKGDIR"
mv "$T/aapt-r/$PKGDIR/R.java" "$T/generated-sources/r/$PKGDIR/R.java"
find "$T/aapt-r" -name R.java > "$T/aapt-r/sources.txt"
if [ -s "$T/aapt-r/sources.txt" ]; then
  javac -nowarn -encoding UTF-8 -d "$T/classes" @"$T/aapt-r/sources.txt"
fi

# 3. Robolectric build-system config (read by org.robolectric.internal.DefaultManifestFactory)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$(realpath "$BASE/src/main/AndroidManifest.xml")
android_resource_apk=$(realpath "$T/resources.ap_")
android_custom_package=$PKG
PROPS
echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res dirs, ${#PKGS[@]} packages, R in $T/generated-sources/r"
