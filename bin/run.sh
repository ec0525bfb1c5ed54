#!/bin/sh
# Starts the help desk: the database (startdb.sh), then the server (Jetty on the web app, the JNDI
# names and the start-up services) with bin/ as the working directory. Builds first if needed.
cd "$(dirname "$0")"
sh ./startdb.sh || exit 1
if [ ! -f ../target/classpath.txt ] || [ ! -d ../target/classes/host ]; then
  (cd .. && mvn -q -B -DskipTests package) || exit 1
fi
mkdir -p ../logs
echo $$ > ../logs/server.pid
exec java -Djava.util.logging.config.file=../conf/logging.properties \
  -cp "../target/classes:$(cat ../target/classpath.txt)" host.AppServer "$@"
