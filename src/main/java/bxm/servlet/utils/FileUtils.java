/*
 * Static helpers for building file-system paths from a base path, package names and extensions,
 * and for creating, reading, checking and deleting files and directories under them. makeFilePath
 * is the shared path builder: most path-taking methods route their names through it, so pieces are
 * joined with the platform separator and get a dot plus extension only when one is given. A second
 * group collects jar files into a colon-joined class path and compiles every .java file in a
 * directory with the system Java compiler. Temp directories are named with a fixed marker plus a
 * caller id, and the one-argument removeTempDir deletes a path only when it contains that marker.
 */
package bxm.servlet.utils;

import bxm.common.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public abstract class FileUtils {

    private static final String DIRECTORY_SEPARATOR = File.separator;

    private static final String DOT = ".";

    private static final String CLASS_EXT = "class";

    private static final String JAVA_EXT = "java";

    private static final String JAR_EXT = "jar";

    /**
     * Marker that makeTempDir puts into each temp directory name and that removeTempDir(String)
     * requires before it deletes anything.
     */
    private static final String _TEMP_ = "_temp_";

    /**
     * Appends a forward slash, not the platform separator, when it is missing: "/tmp" becomes
     * "/tmp/", and "/tmp/" is returned unchanged.
     */
    public static String checkEndsWithSubffixSluh(String path) {
        if (!path.endsWith("/")) {
            StringBuilder sb = new StringBuilder();
            return sb.append(path).append("/").toString();
        }
        return path;
    }

    public static String convertPackageToDirectory(String packageName) {
        // String.replace is literal, not regex, so every dot is replaced: "a.b.c" becomes "a/b/c"
        // where the separator is "/".
        return packageName.replace(DOT,DIRECTORY_SEPARATOR);
    }

    /**
     * 디렉토리 경로 리턴
     * @param defaultPath
     * @param subPath
     * @return
     */
    public static String makeDirectoryPath(String defaultPath,String ... subPath ) {
        // Passing a null extension means makeFilePath appends no dot, so the result names a
        // directory.
        return makeFilePath(defaultPath, subPath , null);
    }

    /**
     * 패키지명에서 디렉토리 경로로 변경
     * @param defaultPath
     * @param applicationName
     * @param packageName
     * @return
     */
    public static String packageToDirectoryPath(String defaultPath , String applicationName, String packageName) {
        packageName = convertPackageToDirectory(packageName);
        // Example with "/" as separator: ("/base", "app", "com.x") gives "/base/app/com/x"; an
        // empty application name is skipped by makeFilePath.
        return makeFilePath(defaultPath,new String[]{applicationName,packageName},null);
    }

    /**
     * 패키지명에서 디렉토리 경로로 변경
     * @param defaultPath
     * @param applicationName
     * @param classOrMetaInf
     * @param packageName
     * @return
     */
    public static String packageToDirectoryPath(String defaultPath , String applicationName, String classOrMetaInf , String packageName) {
        packageName = convertPackageToDirectory(packageName);
        // The extra segment sits between the application and package directories, e.g.
        // "/base/app/classes/com/x".
        return makeFilePath(defaultPath,new String[]{applicationName,classOrMetaInf,packageName},null);
    }

    /**
     * 파일 경로 리턴
     * @param defaultPath
     * @param segments
     * @param fileExt
     * @return
     */
    public static String makeFilePath(String defaultPath , String[] segments , String fileExt) {
        // Only one trailing separator is trimmed so the join below does not double it: "/base/"
        // with {"a","b"} and "class" gives "/base/a/b.class".
        if(defaultPath.endsWith(DIRECTORY_SEPARATOR))
            defaultPath = defaultPath.substring(0, defaultPath.length() - 1);

        StringBuilder sb = new StringBuilder(defaultPath);

        for (String segment : segments) {
            // Segments that StringUtils.isEmpty reports as empty are skipped, so no doubled
            // separator appears.
            if (!StringUtils.isEmpty(segment))
                sb.append(DIRECTORY_SEPARATOR).append(segment);
        }

        // The extension is attached to the last segment with a dot, not as a separate path
        // element.
        if (!StringUtils.isEmpty(fileExt)) {
            sb.append(DOT).append(fileExt);
        }

        return sb.toString();
    }

    /**
     * directories 생성
     * @param dirPath
     * @return
     */
    public static boolean mkdir(String dirPath) {
        // Returns true only when this call created the directory; an existing directory yields
        // false, so the result does not say whether the path is usable.
        boolean rst = false;
        File file = new File(dirPath);

        if(!file.exists()){
            rst = file.mkdirs();
            // mkdirs creates any missing parents, but only the leaf directory is made writable
            // here.
            file.setWritable(true);
        }

        return rst;
    }

    /**
     * 파일 생성
     * @param filePath
     * @param resourceName
     * @param resourceExt
     * @param binarayDataList
     * @return
     */
    public static boolean createFile(String filePath, String resourceName, String resourceExt, List<Byte> binarayDataList) {
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;

        try {
            // The result is ignored because an already existing directory also returns false.
            mkdir(filePath);
            String fileName = makeFilePath(filePath, new String[] {resourceName}, resourceExt);

            fos = new FileOutputStream(fileName);
            bos = new BufferedOutputStream(fos);

            // Each Byte is unboxed as it is written; a null element throws, which is logged and
            // turns into a false result.
            for (byte b : binarayDataList) {
                bos.write(b);
            }

            log.debug("file creation succeed : [{}]", fileName);
            return true;
        } catch (Exception e) {
            log.error("createFile failed [{}][{}][{}][{}][{}]",
                    filePath, resourceName, resourceExt, binarayDataList.size(), e.getMessage(), e);
            return false;
        } finally {
            // The buffered stream is closed first so its pending bytes are flushed into fos before
            // fos itself is closed.
            try {
                if (bos != null) bos.close();
            } catch (Exception ignored) {
            }

            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 파일 생성
     * @param file
     * @param binarayDataList
     * @return
     */
    public static boolean createFile(String file, byte[] binarayDataList) {
        // Writes to the path as given; no directory is created, so a missing parent makes
        // FileOutputStream throw and the method return false.
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            for (byte b : binarayDataList) {
                bos.write(b);
            }
            return true;
        } catch (Exception e) {
            log.error("createFile failed [{}][{}][{}]",
                    file, binarayDataList.length, e.getMessage(), e);
            return false;
        } finally {
            try {
                if (bos != null) bos.close();
            } catch (Exception ignored) {
            }

            try {
                if (fos != null) fos.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * 파일 삭제
     * @param filePath
     * @param resourceName
     * @param resourceExt
     * @return
     */
    public static boolean deleteFile(String filePath, String resourceName, String resourceExt) {
        File file = new File(makeFilePath(filePath, new String[] {resourceName}, resourceExt));

        // A file that is already gone counts as a successful delete.
        if (!file.exists()) {
            log.debug(" [{}] file is not exist. Delete failed.", file);
            return true;
        }

        // For a .class file, sibling nested class files such as Outer$Inner.class are removed
        // before the outer file.
        if(CLASS_EXT.equals(resourceExt)){ // class 확장자일 경우
            File dir = file.getParentFile();
            if(dir.isDirectory()){
                final String fileName = file.getName();
                FilenameFilter filter = new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        return FileUtils.isNestedMatch(fileName,name);
                    }
                };
                File[] nestedClassfiles = dir.listFiles(filter);
                for (File nestedClassfile : nestedClassfiles) {
                    if(nestedClassfile.exists()) nestedClassfile.delete();
                }
            }
        }

        // The result reflects only the main file; the outcome of the nested-class deletions is not
        // reported.
        boolean isResult = file.delete();
        log.debug("[{}] file delete result : [{}].", file, isResult);
        return isResult;
    }

    // 내부 클래스 파일(Outer$Inner.class) 여부 확인
    private static boolean isNestedMatch(String fileName , String candidate){
        // Both names are split at their last dot; the candidate matches when the extensions are
        // equal and its base name starts with the base name plus "$". "Outer.class" against
        // "Outer$Inner.class" is true, against "Outer.class" false.
        int lastDot = fileName.lastIndexOf(DOT);
        String name = null;
        String ext = null;
        if(lastDot > -1) {
            name = fileName.substring(0, lastDot);
            ext = fileName.substring(lastDot+1);
        }

        lastDot = candidate.lastIndexOf(DOT);
        String candidateName = null;
        String candidateExt = null;
        if(lastDot > -1) {
            candidateName = candidate.substring(0, lastDot);
            candidateExt = candidate.substring(lastDot+1);
        }
        // A candidate without a dot leaves candidateExt null, so equals fails and it is rejected;
        // deleteFile always passes a fileName with a dot.
        if(!ext.equals(candidateExt)) return false;

        if(candidateName.startsWith(name+"$")) return true;
        else return false;
    }

    /**
     * 파일 존재 조회
     * @param path
     * @return
     */
    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    /**
     * 클래스 파일 존재 조회
     * @param path
     * @param fileName
     * @return
     */
    public static boolean isExistClass(String path, String fileName) {
        return isExistFile(path, fileName, CLASS_EXT);
    }

    /**
     * 파일 존재 조회
     * @param path
     * @param fileName
     * @return
     */
    public static boolean isExistFile(String path, String fileName, String fileExt) {
        File file = new File(makeFilePath(path, new String[] {fileName}, fileExt));
        return file.exists();
    }

    /**
     * 이진 데이터 읽기
     * @param path
     * @param fileName
     * @param fileExt
     * @return
     * @throws Exception
     */
    public static byte[] readFile(String path, String fileName, String fileExt) throws Exception {
        // Reads the whole file into memory in 1024-byte chunks.
        File file = new File(makeFilePath(path, new String[] {fileName}, fileExt));
        // Opened before the try, so a missing file throws without the error log below.
        FileInputStream fis = new FileInputStream(file);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int readSum;

        try {
            while ((readSum = fis.read(buf)) != -1) {
                baos.write(buf, 0, readSum);
            }

            return baos.toByteArray();
        } catch (Exception e) {
            log.error(" file Read failed [{}][{}][{}][{}]", path, fileName,fileExt, e.getMessage(), e);
            // Rethrown after logging, so callers still see the original exception.
            throw e;
        } finally {
            if (baos != null) baos.close();
            if (fis != null) fis.close();
        }
    }

    private static final String COLON = ":";

    private static final String SLASH = "/";

    /**
     * Splits a semicolon-separated directory list and collects every .jar directly inside each
     * one. Example: "/a;/b" holding /a/x.jar and /b/y.jar, with extra "/c", gives
     * "/a/x.jar:/b/y.jar:/c".
     */
    public static String getClassPathFiles(String jarfilePaths, String addClassPath){
        String[] paths = StringUtils.tokenizeToStringArray(jarfilePaths, ";");
        //지정된 디렉토리의 .jar 로 끝나는 파일을 필터링함
        StringBuilder sb = new StringBuilder();
        for (String path : paths) {
            File dir = new File(path);
            // One missing directory returns an empty string for the whole call, dropping jars
            // already found and addClassPath.
            if (!dir.exists()) return "";
            File[] javaFiles = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File file, String name) {
                    return name.endsWith(".jar");
                }
            });

            for (File file : javaFiles) {
                // Each jar is followed by a colon, so addClassPath is appended after the last
                // separator.
                sb.append(file.getAbsolutePath()).append(COLON);
            }
        }
        sb.append(addClassPath);
        return sb.toString();
    }

    /**
     * Compiles, as one task with the given options and source encoding, only the .java files
     * directly inside the directory, not those in subdirectories.
     */
    public static boolean runCompileJavaOfDirectory(String filePath, List<String> options, String encoding)
            throws Exception {
        File dir = new File(filePath);
        // A missing directory returns false without invoking the compiler.
        if (!dir.exists()) return false;

        //지정된 디렉토리의 .java 로 끝나는 파일을 필터링함
        File[] javaFiles = dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File file, String name) {
                return name.endsWith(".java");
            }
        });

        // This returns null on a runtime that ships without a compiler.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();

        // Charset.forName throws for an unknown encoding name before the file manager exists.
        StandardJavaFileManager stdFileManager = compiler.getStandardFileManager(diagnostics, null,
                Charset.forName(encoding));

        try {
            Iterable<? extends JavaFileObject> compilationUnits = stdFileManager.getJavaFileObjectsFromFiles(Arrays.asList(javaFiles));

            JavaCompiler.CompilationTask task = compiler.getTask(null, stdFileManager, diagnostics, options, null, compilationUnits);

            boolean success = task.call();

            // The first diagnostic of any kind, warnings and notes included, is logged and thrown,
            // so true can be returned only when the compiler reports nothing.
            for (Diagnostic<? extends JavaFileObject> diagnostic : diagnostics.getDiagnostics()) {
                log.error("[{}] LINE [{}] Cause [{}]", diagnostic.getKind(), diagnostic.getLineNumber(),
                        diagnostic.getMessage(Locale.KOREAN));

                throw new Exception("[" + diagnostic.getKind() + "][LINE:" + diagnostic.getLineNumber() + "]" + diagnostic.getMessage(Locale.KOREAN));
            }

            return success;
        } finally {
            // Closed on every path, a thrown diagnostic included.
            stdFileManager.close();
        }
    }

    /**
     * temp 경로 생성 생성
     * @return
     */
    public static String makeTempDir(String tempPath,String guid) throws Exception {
        // Builds "tempPath/_temp_guid", e.g. "/tmp" and "abc" give "/tmp/_temp_abc", creating both
        // levels.
        String generateTemp = null;
        mkdir(tempPath);
        generateTemp = FileUtils.checkEndsWithSubffixSluh(tempPath) + _TEMP_ +  guid;
        mkdir(generateTemp);
        return generateTemp;
    }

    /**
     * temp 디렉토리 삭제
     * @param tempPath
     * @return
     */
    public static boolean removeTempDir(String tempPath) throws Exception {
        return removeTempDir(tempPath,_TEMP_);
    }

    public static boolean removeTempDir(String rootDir , String prefixWord) throws Exception{
        // Paths that do not contain the marker are left untouched and return false.
        if (!rootDir.contains(prefixWord)) return false;
        // removeDir clears the contents; the root itself is then deleted. Once past the guard the
        // method returns true, since removeDir either returns true or throws.
        if (removeDir(rootDir)) {
            (new File(rootDir)).delete();
        }
        return true;
    }

    /**
     * 디렉토리 삭제
     * @param src
     * @return
     */
    public static boolean removeDir(String src) throws Exception {
        File srcFile = new File(src);
        // listFiles gives null for a missing path or a plain file, so length throws there; the
        // exception is logged and rethrown below.
        File[] listFile = srcFile.listFiles();
        try {
            if (listFile.length > 0) {
                for (File file : listFile) {
                    if (file.isFile()) {
                        log.debug("is File {}", file.getName());
                        file.delete();
                    } else {
                        removeDir(file.getPath());
                    }

                    // After recursion this removes the emptied subdirectory; for a plain file it
                    // is a second delete of a path already gone.
                    file.delete(); // 재귀적으로 삭제를 하고 있다.
                }
            } else {
                // An empty directory deletes itself here, so the later delete in removeTempDir
                // finds nothing.
                log.debug("is Empty Directory {}",srcFile.getName());
                if (srcFile.isDirectory())
                    srcFile.delete();
            }
            return true;
        } catch (Exception e) {
            log.debug("remove Temp Directory {} failed. [{}]",src ,e.getMessage(),e);
            throw e;
        }
    }

    public static void deleteEemptyDirectry(String dirName) {
        File file = new File(dirName);
        deleteEemptyDirectry(file);
    }

    /**
     * Deletes the directory if it is empty, then climbs to each parent that becomes empty,
     * stopping at the first missing, non-empty, parentless or undeletable directory.
     */
    public static void deleteEemptyDirectry(File dirName) {
        if (!dirName.exists() || !dirName.isDirectory()) return;
        File[] listFiles = dirName.listFiles();
        // Any entry at all, file or subdirectory, stops the climb.
        if (listFiles != null && listFiles.length >= 1) return;

        File parentFile = dirName.getParentFile();
        // A directory with no parent, such as a filesystem root or a bare relative name like "x",
        // is never deleted.
        if (parentFile == null) return;
        if (!dirName.delete()) {
            return;
        }

        log.debug("Delte [{}] directory.", dirName);

        deleteEemptyDirectry(parentFile);
    }

}
