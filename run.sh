#!/bin/sh
# Builds the suite and starts it in MicroEmulator on a 240x320 phone (see README.md).
#   ./run.sh              the suite's list of MIDlets
#   ./run.sh CLASS        that game directly, e.g. ./run.sh EasyDecision
#   ./run.sh test         build and run the tests
set -e
cd "$(dirname "$0")"
mvn -q -B -ntp -f stubs/pom.xml package
if [ "$1" = test ]; then
    exec mvn -B -ntp verify
fi
mvn -q -B -ntp package -DskipTests
mvn -q -B -ntp dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
jar=bundled-games-2.0.01.jar
{ cat suite/MANIFEST.MF; echo "MIDlet-Jar-URL: $jar"; echo "MIDlet-Jar-Size: $(wc -c < target/$jar)"; } > target/suite.jad

# each game runs on the phone it was made for (device descriptors in suite/device)
case "$1" in
    EasyDecision) device=B ;;
    unnamed.CardGame) device=default ;;
    *) device=A ;;
esac
# stand-ins (README "Stand-ins"): the game server on a free loopback port is the emulator's HTTP
# proxy; the friend's phone and SMS billing run inside the emulator JVM (standin.FriendPhone)
: > target/gameserver.log
java -cp stubs/target/stubs-2.0.01.jar standin.GameServer 0 >> target/gameserver.log &
trap "kill $!" EXIT
until port=$(sed -n 's/^listening on 127.0.0.1://p' target/gameserver.log) && [ -n "$port" ]; do sleep 0.2; done
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -cp "suite:target/$jar:$(cat target/classpath.txt)" \
    standin.FriendPhone --device device/$device/device.xml --rms file --appclassloader system "${1:-target/suite.jad}" ${1:+--propertiesjad target/suite.jad}
