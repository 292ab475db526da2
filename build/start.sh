#!/usr/bin/env bash
# The start: runs the app from its launcher activity under Robolectric (the host here), with the local stand-in
# servers of stubs/server up (config on 8917, photos on 8918), and prints the screens it reaches; their PNGs land
# in target/screens/.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target/servers
javac -d target/servers stubs/server/ConfigServer.java stubs/server/PhotoServer.java
java -cp target/servers server.ConfigServer stubs/server >target/servers/config-server.log 2>&1 &
config=$!
java -cp target/servers server.PhotoServer 8918 stubs/server/photos >target/servers/photo-server.log 2>&1 &
photos=$!
trap 'kill $config $photos' EXIT
for port in 8917 8918; do
  for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/$port) 2>/dev/null && break; sleep 0.2; done
done
mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false | grep -ao 'START reached.*' || true
