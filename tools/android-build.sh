#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs that maven-dependency-plugin copied (their
# classes into the class path, their res/ for aapt), compiles the resources with Debian's aapt into
# R classes and app.ap_, and writes the configuration that points Robolectric at them.
# Usage: tools/android-build.sh <build directory>
set -euo pipefail
root="$(cd "$(dirname "$0")/.." && pwd)"
out="$1"
exploded="$out/aar-exploded"
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # unpack <aar> <classes dir>
    local aar="$1" classes="$2" name dir
    name="$(basename "$aar" .aar)"
    dir="$exploded/$name"
    [ -f "$dir/.done" ] && return 0
    rm -rf "$dir" && mkdir -p "$dir" "$classes"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] || continue
        rm -rf "$dir/jar" && mkdir "$dir/jar"
        unzip -qo "$jar" -d "$dir/jar"
        # Each library's kotlin_module keeps its own name, so none overwrites another.
        for module in "$dir"/jar/META-INF/*.kotlin_module; do
            [ -f "$module" ] && mv "$module" "${module%.kotlin_module}-$name.kotlin_module"
        done
        cp -r "$dir/jar/." "$classes/"
        rm -rf "$dir/jar"
    done
    # aapt reads only the older form of id items.
    if [ -d "$dir/res" ]; then
        { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g'
    fi
    touch "$dir/.done"
}

mkdir -p "$exploded"
for aar in "$out"/aar/*.aar; do unpack "$aar" "$out/classes"; done
for aar in "$out"/aar-test/*.aar; do
    [ -f "$out/aar/$(basename "$aar")" ] || unpack "$aar" "$out/test-classes"
done

res_args=(-S "$root/src/main/res")
packages="app:com.qq.e"
for aar in "$out"/aar/*.aar; do
    dir="$exploded/$(basename "$aar" .aar)"
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    package="$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
    [ -n "$package" ] && packages="$packages:$package"
done

rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r"
asset_args=()
[ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" -J "$out/generated-sources/r" --extra-packages "$packages" -F "$out/app.ap_"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/app.ap_
android_custom_package=com.privolix.bus.gjdl
EOF
