#!/usr/bin/env bash
# Builds the resources with Debian's aapt (run by Maven before compiling): unpacks each AAR that Maven
# copied to target/aar, puts its classes into target/classes, links the app's and the libraries' res
# into target/resources.apk for Robolectric, and compiles the libraries' R classes. The app's own R is
# src/main/java/com/op/opshoppp/R.java; res/values/public.xml keeps its numbers.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/gen
mkdir -p $t/classes $t/gen $t/aar-x
res=(-S src/main/res)
pkgs=()
for a in $t/aar/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  if [ -d "$d/res" ]; then
    # aapt 1 predates three forms in these AARs: rewrite them in the unpacked copies.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' {} +
    find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/gen -F $t/resources.apk
rm $t/gen/com/op/opshoppp/R.java
javac -nowarn -d $t/classes $(find $t/gen -name R.java)
