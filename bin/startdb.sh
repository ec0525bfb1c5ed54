#!/bin/sh
# Starts the MariaDB server of this installation (data under ../mysql, port and database from
# ../server/default/deploy/mysql-ds.xml) unless it answers already, and loads the schema and the
# reference rows into a database that is missing or lacks the program's tables. Run from bin/.
cd "$(dirname "$0")"
. ./dbsettings.sh
DATA=$HOME_DIR/mysql/data
SOCK=$HOME_DIR/mysql/mysql.sock
if ! client -e "select 1" >/dev/null 2>&1; then
  if [ ! -d "$DATA/mysql" ]; then
    mkdir -p "$DATA"
    mariadb-install-db --no-defaults --user="$(id -un)" --datadir="$DATA" --auth-root-authentication-method=normal >/dev/null || exit 1
  fi
  mariadbd --no-defaults --user="$(id -un)" --datadir="$DATA" --port="$PORT" --bind-address=127.0.0.1 \
    --socket="$SOCK" --pid-file="$HOME_DIR/mysql/mysqld.pid" --lower-case-table-names=1 \
    --character-set-server=utf8 --collation-server=utf8_general_ci --sql-mode="" \
    > "$HOME_DIR/mysql/mysqld.log" 2>&1 &
  i=0
  until client -e "select 1" >/dev/null 2>&1; do
    i=$((i+1)); [ $i -gt 60 ] && { echo "database did not start"; exit 1; }
    sleep 1
  done
fi
if ! client "$DB" -e "select 1 from WorkOrder limit 1" >/dev/null 2>&1; then
  client -e "create database if not exists $DB" || exit 1
  client "$DB" < "$HOME_DIR/src/main/resources/db/schema.sql" || exit 1
  client "$DB" < "$HOME_DIR/src/main/resources/db/data.sql" || exit 1
fi
