/*
 * Boots the Spring application with auto-configuration, adding CommonImporterWebConfiguration and
 * ImporterService as beans through @Import. No @ComponentScan is declared, so beans come only from
 * that import list and auto-configuration.
 */
package mc.monacotelecom.inventory.common.importer;

import mc.monacotelecom.inventory.common.importer.service.ImporterService;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.context.annotation.Import;

@SpringBootConfiguration
@EnableAutoConfiguration
@Import({CommonImporterWebConfiguration.class, ImporterService.class})
public class CommonImporterApplication {

  public static void main(String[] args) {
    SpringApplication.run(CommonImporterApplication.class, args);
  }

}
