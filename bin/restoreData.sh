#!/bin/sh
# Restores a backup that backUpData.sh made (RestoreDialog): "sh restoreData.sh -c <backup file>"
# restores on the console, "sh restoreData.sh" opens the restore window. Run it with the server stopped.
cd "$(dirname "$0")"
exec sh ./tool.sh com.adventnet.servicedesk.tools.RestoreDialog "$@"
