#!/bin/sh
# Run by Maven: AAR classes into target/classes; aapt makes target/app.ap_ (for Robolectric) and R.
set -e
cd target
rm -rf aars r
mkdir -p classes r aars
res="" pkgs="com.dalnomex.tools"
for a in aar/*.aar; do
  d=aars/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d classes
  [ -d "$d/res" ] || continue
  find "$d/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
  res="$res -S $d/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -fm --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" -J r -F app.ap_
javac -nowarn -d classes $(find r -name R.java)
