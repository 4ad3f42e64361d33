#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, links
# the app's and the libraries' resources with Debian's aapt into R and target/resources.ap_, and
# makes what the tests need to reach the stand-in servers (hosts file, key and trust stores).
set -euo pipefail
t=target
mkdir -p $t/classes $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $t/classes
    done
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
  case "$(basename "$d")" in androidx.*) continue ;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/resources.ap_

printf '127.0.0.1 localhost adserver.example clockdata.example\n' > $t/hosts
if [ ! -f $t/stub-truststore.jks ]; then
  keytool -genkeypair -alias clockdata -keyalg RSA -keysize 2048 -validity 3650 \
    -dname CN=clockdata.example -ext SAN=dns:clockdata.example \
    -keystore $t/stub-keystore.jks -storepass changeit -keypass changeit
  keytool -exportcert -alias clockdata -keystore $t/stub-keystore.jks -storepass changeit -file $t/stub.cer
  keytool -importcert -noprompt -alias clockdata -file $t/stub.cer \
    -keystore $t/stub-truststore.jks -storepass changeit
fi
