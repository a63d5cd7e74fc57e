#!/usr/bin/env bash
# Points the app at the mail service stand-in (stubs/server) by setting, not by code: derives the
# host names from the https URLs in src/main/java and writes, under <buildDir>/stand-in:
#   hosts      each host -> <ip> (127.0.0.1 unless given; for -Djdk.net.hosts.file), plus localhost
#   domain     the mail domain the client appends to a bare user name (read by the stand-in)
#   server.p12 self-signed key pair whose SAN lists all those hosts and 127.0.0.1 (for the stand-in)
#   trust.p12  trust store holding that certificate (for -Djavax.net.ssl.trustStore)
# Store passwords: changeit. Regenerates only when a file is missing or the host list changed.
# Usage (from the project root): bash scripts/stand-in-setting.sh <buildDir> [<loopback ip>]
set -eu
cd "$(dirname "$0")/.."
out="${1:?usage: stand-in-setting.sh <buildDir>}/stand-in"
mkdir -p "$out"
ip="${2:-127.0.0.1}"

hosts=$(grep -rhoE --include='*.java' --include='*.kt' 'https://[A-Za-z0-9.-]+' src/main/java \
  | sed 's#^https://##; s#\.*$##' | tr 'A-Z' 'a-z' | grep '\.' | sort -u)
[ -n "$hosts" ] || { echo "stand-in-setting: no https host found in src/main/java" >&2; exit 1; }
domain=$(grep -rhoE --include='*.java' --include='*.kt' '"@[A-Za-z0-9-]+(\.[A-Za-z0-9-]+)+"' src/main/java \
  | tr -d '"@' | tr 'A-Z' 'a-z' | sort | uniq -c | sort -rn | awk 'NR==1{print $2}')
[ -n "$domain" ] || { echo "stand-in-setting: no mail domain (\"@domain\" literal) found in src/main/java" >&2; exit 1; }

list="$hosts"$'\n'"domain $domain ip $ip"
if [ -f "$out/server.p12" ] && [ -f "$out/trust.p12" ] && [ -f "$out/hosts" ] && [ -f "$out/domain" ] \
   && [ "$(cat "$out/names" 2>/dev/null)" = "$list" ]; then
  exit 0
fi

{ echo "127.0.0.1 localhost"; for h in $hosts; do echo "$ip $h"; done; } > "$out/hosts"
echo "$domain" > "$out/domain"
san="ip:$ip,dns:localhost$(for h in $hosts; do printf ',dns:%s' "$h"; done)"
rm -f "$out/server.p12" "$out/trust.p12" "$out/server.crt"
kt() { local o; o=$("${JAVA_HOME:+$JAVA_HOME/bin/}keytool" "$@" 2>&1) || { echo "$o" >&2; exit 1; }; }
kt -genkeypair -noprompt -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=mail service stand-in" \
  -ext "SAN=$san" -keystore "$out/server.p12" -storetype PKCS12 -storepass changeit -keypass changeit
kt -exportcert -rfc -alias standin -keystore "$out/server.p12" -storepass changeit -file "$out/server.crt"
kt -importcert -noprompt -alias standin -file "$out/server.crt" -keystore "$out/trust.p12" -storetype PKCS12 \
  -storepass changeit
echo "$list" > "$out/names"
echo "stand-in-setting: $(echo "$hosts" | wc -l) hosts, certificate and trust store in $out"
