#!/bin/sh
# Stops the server that run.sh started (the database keeps running; "-S" is accepted and changes nothing).
cd "$(dirname "$0")"
[ -f ../logs/server.pid ] || { echo "server is not running"; exit 0; }
kill "$(cat ../logs/server.pid)" 2>/dev/null
rm -f ../logs/server.pid
