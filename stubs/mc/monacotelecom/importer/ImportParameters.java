// Stand-in for ImportParameters of the separate importer library, which no registry serves.
package mc.monacotelecom.importer;

import java.util.Map;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class ImportParameters {

  private final Map<String, String[]> parameters;

  @Override
  public String toString() {
    return parameters.entrySet().stream()
        .map(parameter -> parameter.getKey() + "=" + String.join(",", parameter.getValue()))
        .collect(Collectors.joining("&"));
  }

}
