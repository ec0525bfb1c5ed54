# Sourced from bin/: the database settings of ../server/default/deploy/mysql-ds.xml and a client on them.
HOME_DIR=$(cd .. && pwd)
DS=$HOME_DIR/server/default/deploy/mysql-ds.xml
URL=$(sed -n 's:.*<connection-url>\(.*\)</connection-url>.*:\1:p' "$DS")
DBHOST=$(echo "$URL" | sed 's#jdbc:mysql://\([^:/]*\).*#\1#')
PORT=$(echo "$URL" | sed 's#jdbc:mysql://[^:]*:\([0-9]*\)/.*#\1#')
DB=$(echo "$URL" | sed 's#.*/\([^/?]*\).*#\1#')
DBUSER=$(sed -n 's:.*<user-name>\(.*\)</user-name>.*:\1:p' "$DS")
DBPASS=$(sed -n 's:.*<password>\(.*\)</password>.*:\1:p' "$DS")
[ "$DBHOST" = localhost ] && DBHOST=127.0.0.1
client() { mariadb --protocol=TCP -h "$DBHOST" -P "$PORT" -u "$DBUSER" ${DBPASS:+-p"$DBPASS"} "$@"; }
