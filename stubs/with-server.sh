#!/usr/bin/env bash
# Starts the shop-server stand-in (stubs/shop-server.js) on 127.0.0.1:80, runs the given command, stops the server.
# With no command it keeps the server in the foreground.
cd "$(dirname "$0")/.."
[ $# -eq 0 ] && exec node stubs/shop-server.js
node stubs/shop-server.js & pid=$!
trap 'kill $pid 2>/dev/null' EXIT
for i in $(seq 50); do (exec 3<>/dev/tcp/127.0.0.1/80) 2>/dev/null && break; sleep 0.2; done
"$@"
