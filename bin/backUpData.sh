#!/bin/sh
# Backs up the database, and with no --trimmed also the file attachments, into ../backup/<time>.data:
# a zip that RestoreSDBackup restores (its .sql entry is the dump).
cd "$(dirname "$0")"
. ./dbsettings.sh
NAME=backup_$(date +%Y%m%d_%H%M%S)
WORK=$HOME_DIR/temp/$NAME
mkdir -p "$WORK" "$HOME_DIR/backup"
mariadb-dump --protocol=TCP -h "$DBHOST" -P "$PORT" -u "$DBUSER" ${DBPASS:+-p"$DBPASS"} "$DB" > "$WORK/$DB.sql" || exit 1
if [ "$1" != "--trimmed" ] && [ -d "$HOME_DIR/fileAttachments" ]; then
  cp -r "$HOME_DIR/fileAttachments" "$WORK/"
fi
(cd "$WORK" && python3 -m zipfile -c "$HOME_DIR/backup/$NAME.data" *) || exit 1
rm -rf "$WORK"
echo "$HOME_DIR/backup/$NAME.data"
