#!/usr/bin/env bash
# Stand-in for the update site, not the real one: answers the update check on this machine's port 443
# with the version $1; stubs/server.args points the server's JVM at it and at its key.
set -e
mkdir -p "$(dirname "$0")/../target/site/legacy" && cd "$(dirname "$0")/../target"
[ -f site.p12 ] || keytool -genkeypair -keyalg RSA -dname CN=api.spigotmc.org -ext SAN=dns:api.spigotmc.org \
  -validity 3650 -keystore site.p12 -storepass changeit >&2
openssl pkcs12 -in site.p12 -passin pass:changeit -nodes -out site.pem
# -WWW serves files by their path, the query string included.
printf %s "$1" > "site/legacy/update.php?resource=98050"
cd site && exec openssl s_server -WWW -accept 443 -cert ../site.pem
