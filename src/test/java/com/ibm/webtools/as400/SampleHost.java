package com.ibm.webtools.as400;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * Test helper: a copy of the sample host folder (stubs/host) in a temporary folder, made the host
 * through the system property as400.host, so tests may change it.
 */
public class SampleHost
{
  public static File use(File tempFolder) throws IOException
  {
    Path from = Paths.get("stubs/host");
    Path to = tempFolder.toPath().resolve("host");
    try (Stream<Path> paths = Files.walk(from)) {
      for (Path p : (Iterable<Path>) paths::iterator) {
        Files.copy(p, to.resolve(from.relativize(p).toString()));
      }
    }
    System.setProperty("as400.host", to.toString());
    return to.toFile();
  }

  public static void release()
  {
    System.clearProperty("as400.host");
  }
}
