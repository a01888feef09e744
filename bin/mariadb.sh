#!/usr/bin/env bash
# Instala MariaDB (paquetes de Debian) si falta, la levanta en localhost y crea el usuario de la
# aplicacion. Con --fresh borra antes la base de la aplicacion (los tests la crean de nuevo).
set -euo pipefail
DB_NAME=${DB_NAME:-skeleton}
DB_USER=${DB_USER:-skeleton}
DB_PASSWORD=${DB_PASSWORD:-skeleton}

if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
	apt-get update -qq
	DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

if ! mysqladmin ping --silent 2>/dev/null; then
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	(mysqld_safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
	for i in $(seq 1 60); do
		mysqladmin ping --silent 2>/dev/null && break
		sleep 1
	done
fi
mysqladmin ping --silent

mysql <<SQL
CREATE USER IF NOT EXISTS '${DB_USER}'@'localhost' IDENTIFIED BY '${DB_PASSWORD}';
CREATE USER IF NOT EXISTS '${DB_USER}'@'127.0.0.1' IDENTIFIED BY '${DB_PASSWORD}';
GRANT ALL PRIVILEGES ON *.* TO '${DB_USER}'@'localhost';
GRANT ALL PRIVILEGES ON *.* TO '${DB_USER}'@'127.0.0.1';
FLUSH PRIVILEGES;
SQL

if [ "${1:-}" = "--fresh" ]; then
	mysql -e "DROP DATABASE IF EXISTS \`${DB_NAME}\`"
fi
