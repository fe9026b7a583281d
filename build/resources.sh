#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes, the test-only ones
# into target/test-aar-classes) and links src/main/res with the AARs' res through Debian's aapt into
# R.java for the app and each library package, and into the resource APK target/app.ap_ that
# Robolectric reads.
set -euo pipefail
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-aar-classes" "$T/generated-sources/r"

unpack() { # aar, classes dir
	local d="$T/aar-x/$(basename "$1" .aar)"
	unzip -q -o "$1" -d "$d"
	for j in "$d/classes.jar" "$d"/libs/*.jar; do
		[ -f "$j" ] && unzip -q -o "$j" -d "$2"
	done
	echo "$d"
}

res=() packages=()
for aar in "$T"/aar/*.aar; do
	d=$(unpack "$aar" "$T/classes")
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		# aapt v1 rejects the <id name="x"/> shorthand.
		find "$d/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
		res+=(-S "$d/res")
	fi
	if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
		packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
	fi
done
for aar in "$T"/test-aar/*.aar; do
	[ -f "$aar" ] && unpack "$aar" "$T/test-aar-classes" > /dev/null
done

aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-F "$T/app.ap_"
