// Runs in phase "initialize" via gmavenplus. Decides which first-commit files are in the build:
// every file under src/main/java except the entries of build-support/out-of-build.txt is copied to
// target/app-src (the build's source directory); each folder under stubs/ is added as a source root,
// except stubs/server (the backend stand-in), whose src/ is a test source root: tests start it in the
// same JVM, and the app itself never links against it.
// target/in-build.txt lists the files that were taken.
def base = project.basedir
def src = new File(base, 'src/main/java')
def out = new File(project.build.directory, 'app-src')
def excluded = []
new File(base, 'build-support/out-of-build.txt').eachLine { l ->
    def e = l.replaceAll(/#.*/, '').trim()
    if (e) excluded << e
}
def used = [] as Set
def isOut = { String rel ->
    def hit = excluded.find { e -> e.endsWith('/') ? rel.startsWith(e) : rel == e }
    if (hit) used << hit
    hit != null
}
out.deleteDir(); out.mkdirs()
def taken = []
src.eachFileRecurse { f ->
    if (f.directory) return
    def rel = src.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
    if (isOut(rel)) return
    def dst = new File(out, rel); dst.parentFile.mkdirs(); dst.bytes = f.bytes
    taken << rel
}
def unused = excluded - used
if (unused) throw new RuntimeException("out-of-build.txt names files that do not exist: ${unused}")
new File(project.build.directory, 'in-build.txt').text = taken.sort().join('\n') + '\n'
def stubs = new File(base, 'stubs')
if (stubs.directory) stubs.eachDir { d -> if (d.name != 'server') project.addCompileSourceRoot(d.path) }
def server = new File(base, 'stubs/server/src')
if (server.directory) project.addTestCompileSourceRoot(server.path)
log.info("app sources in the build: ${taken.size()}, out: ${excluded.size()} entries of out-of-build.txt")
