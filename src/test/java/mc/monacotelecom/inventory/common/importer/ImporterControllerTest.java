/*
 * Exercises the import endpoints end to end through MockMvc against the full application context:
 * launching, filtered and paged search, lookup by id and deleting the newest record.
 * @Transactional rolls back each test, so rows created in one test are not visible in another. The
 * launch helper starts an import with no file or parameters and returns the new id for use in
 * later requests.
 */
package mc.monacotelecom.inventory.common.importer;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class ImporterControllerTest {

  @Autowired
  private MockMvc mockMvc;

  private int launch(String entity) throws Exception {
    String body = mockMvc.perform(multipart("/private/auth/import/{entity}/start", entity))
        .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
    // JsonPath returns a small JSON number as an Integer, which is why the helper returns int.
    return JsonPath.read(body, "$.id");
  }

  @Test
  void launchImportKeepsFileNameParametersAndSession() throws Exception {
    mockMvc.perform(multipart("/private/auth/import/sim/start")
            .file(new MockMultipartFile("file", "sims.csv", "text/csv", "iccid\n1".getBytes()))
            .param("mode", "create"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.entity").value("sim"))
        .andExpect(jsonPath("$.fileName").value("sims.csv"))
        .andExpect(jsonPath("$.parameters").value("mode=create"))
        .andExpect(jsonPath("$.sessionId").isNotEmpty());
    // No file part is sent, so the record stores a null fileName.
    mockMvc.perform(multipart("/private/auth/import/msisdn/start"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.fileName").doesNotExist());
  }

  @Test
  void searchReturnsOnlyMatchingHistoriesPagedAndSorted() throws Exception {
    launch("sim");
    int second = launch("sim");
    launch("msisdn");
    // Three launches, two of them for sim. totalElements counts both sim rows even with size=1,
    // and sorting by id descending puts the second sim launch on the single page.
    mockMvc.perform(get("/private/auth/import/history/search?entity=sim&sort=id,desc&size=1"))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.totalElements").value(2))
        .andExpect(jsonPath("$.content[0].id").value(second));
  }

  @Test
  void getByIdReturnsTheHistoryOrNotFound() throws Exception {
    int id = launch("sim");
    mockMvc.perform(get("/private/auth/import/history/{id}", id))
        .andExpect(status().isOk())
        .andExpect(jsonPath("$.entity").value("sim"));
    // This test creates only one row and earlier tests are rolled back, so no row has id + 1 and
    // the lookup gives 404.
    mockMvc.perform(get("/private/auth/import/history/{id}", id + 1)).andExpect(status().isNotFound());
  }

  @Test
  void deleteLastRemovesOnlyTheNewestOrIsAnInputError() throws Exception {
    // No import has been launched yet, so the table is empty and deleting the last record returns
    // 400.
    mockMvc.perform(delete("/private/auth/import/history/last")).andExpect(status().isBadRequest());
    int first = launch("sim");
    int second = launch("sim");
    mockMvc.perform(delete("/private/auth/import/history/last")).andExpect(status().isNoContent());
    // Only the highest id, second, is removed; first still resolves.
    mockMvc.perform(get("/private/auth/import/history/{id}", second)).andExpect(status().isNotFound());
    mockMvc.perform(get("/private/auth/import/history/{id}", first)).andExpect(status().isOk());
  }

}
